package com.renvovia.pts.tracerplus.data;

/**
 * A field of a session form. PTS_ImporterExporter keeps a list of them while importing a session
 * file; no member of a field is read there.
 */
public class PTS_FormField
{
}
