package com.midanor.thirdparty.csvreaderwriter.pts_modified;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * Writes delimited text records to a file. The file is opened at the first write, so the settings
 * (append among them) apply when set before it. With the text qualifier in use, a field is wrapped
 * in it when forced or when it holds the delimiter, the qualifier or a line break, and a qualifier
 * inside the field is doubled; without it fields are written as they are.
 */
public class CsvWriter {

    private final String m_strFileName;
    private BufferedWriter m_pWriter = null;
    /**
     * Once closed, the writer can't reopen, and every write throws.
     */
    private boolean m_bClosed = false;

    private String m_strRecordDelimiter = "\r\n";
    private char m_cDelimiter = ',';
    private boolean m_bUseTextQualifier = true;
    private char m_cTextQualifier = '"';
    private boolean m_bForceQualifier = false;
    private boolean m_bAppendToExisting = false;

    public CsvWriter(String strFileName) {
        m_strFileName = strFileName;
    }

    public void setRecordDelimiter(String strRecordDelimiter) { m_strRecordDelimiter = strRecordDelimiter; }
    public void setDelimiter(char cDelimiter) { m_cDelimiter = cDelimiter; }
    public void setUseTextQualifier(boolean bUseTextQualifier) { m_bUseTextQualifier = bUseTextQualifier; }
    public void setTextQualifier(char cTextQualifier) { m_cTextQualifier = cTextQualifier; }
    public void setForceQualifier(boolean bForceQualifier) { m_bForceQualifier = bForceQualifier; }
    public void setAppendToExisting(boolean bAppendToExisting) { m_bAppendToExisting = bAppendToExisting; }

    public void writeRecord(String[] aValues) throws IOException {
        BufferedWriter pWriter = _getWriter();
        if (aValues != null) {
            for (int i = 0; i < aValues.length; i++) {
                if (i > 0) {
                    pWriter.write(m_cDelimiter);
                }
                pWriter.write(_formatField(aValues[i] == null ? "" : aValues[i]));
            }
        }
        // The record delimiter follows every record, the last included. A null array writes an
        // empty line.
        pWriter.write(m_strRecordDelimiter);
    }

    public void flush() throws IOException {
        _getWriter().flush();
    }

    public void close() {
        try {
            if (!m_bClosed) {
                // Closing before any write still opens, and so creates or empties, the file.
                _getWriter().close();
            }
        } catch (IOException e) {
            // nothing left to release
        } finally {
            // Marked closed even when close() throws.
            m_bClosed = true;
            m_pWriter = null;
        }
    }

    private String _formatField(String strValue) {
        if (!m_bUseTextQualifier) {
            return strValue;
        }
        String strQualifier = String.valueOf(m_cTextQualifier);
        // A forced qualifier wraps empty fields too: "" is written as "\"\"".
        boolean bQualify = m_bForceQualifier
                || strValue.indexOf(m_cDelimiter) >= 0
                || strValue.indexOf(m_cTextQualifier) >= 0
                || strValue.indexOf('\r') >= 0
                || strValue.indexOf('\n') >= 0;
        if (!bQualify) {
            return strValue;
        }
        // a"b is written as "a""b".
        return strQualifier + strValue.replace(strQualifier, strQualifier + strQualifier) + strQualifier;
    }

    private BufferedWriter _getWriter() throws IOException {
        if (m_bClosed) {
            throw new IOException("This instance of the CsvWriter class has already been closed.");
        }
        if (m_pWriter == null) {
            // Without append, an existing file is emptied here, at the first write or close.
            m_pWriter = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(m_strFileName, m_bAppendToExisting), StandardCharsets.UTF_8));
        }
        return m_pWriter;
    }
}
