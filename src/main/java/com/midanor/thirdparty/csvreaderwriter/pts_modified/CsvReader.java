package com.midanor.thirdparty.csvreaderwriter.pts_modified;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads a delimited text file one record at a time. A field wrapped in the text qualifier ('"')
 * may hold delimiters and line breaks, and a doubled qualifier inside it stands for one. Records
 * end with "\r\n", "\n" or "\r"; empty lines are skipped.
 */
public class CsvReader {

    private static final char CH_TEXT_QUALIFIER = '"';

    private BufferedReader m_pReader;
    private final char m_cDelimiter;
    private final ArrayList<String> m_aValues = new ArrayList<String>();

    public CsvReader(String strFileName, char cDelimiter) throws IOException {
        // The file is always read as UTF-8, whatever the platform default.
        m_pReader = new BufferedReader(new InputStreamReader(new FileInputStream(strFileName), StandardCharsets.UTF_8));
        m_cDelimiter = cDelimiter;
    }

    /** Reads the next record; false at the end of the file. */
    public boolean readRecord() throws IOException {
        m_aValues.clear();
        if (m_pReader == null) {
            return false;
        }

        StringBuilder sbField = new StringBuilder();
        boolean bInQuotes = false;
        boolean bWasQuoted = false;
        boolean bAnyData = false;
        int nChar;
        while ((nChar = m_pReader.read()) != -1) {
            char ch = (char) nChar;
            if (bInQuotes) {
                if (ch == CH_TEXT_QUALIFIER) {
                    // mark(1) lets one character be peeked and pushed back.
                    m_pReader.mark(1);
                    int nNext = m_pReader.read();
                    // A doubled qualifier inside quotes stands for one: "a""b" gives a"b.
                    if (nNext == CH_TEXT_QUALIFIER) {
                        sbField.append(CH_TEXT_QUALIFIER);
                    } else {
                        bInQuotes = false;
                        // At the end of the file there is nothing to push back.
                        if (nNext != -1) {
                            m_pReader.reset();
                        }
                    }
                } else {
                    sbField.append(ch);
                }
                continue;
            }

            // Line breaks inside quotes were taken above, so only unquoted ones end a record.
            if (ch == '\r' || ch == '\n') {
                if (ch == '\r') {
                    // "\r\n" counts as one break, not two.
                    m_pReader.mark(1);
                    if (m_pReader.read() != '\n') {
                        m_pReader.reset();
                    }
                }
                // Only a line with no characters is skipped: "," is a record of two empty fields.
                if (!bAnyData) {
                    continue; // empty line
                }
                m_aValues.add(sbField.toString());
                return true;
            }

            bAnyData = true;
            if (ch == m_cDelimiter) {
                m_aValues.add(sbField.toString());
                sbField.setLength(0);
                bWasQuoted = false;
            } else if (ch == CH_TEXT_QUALIFIER && !bWasQuoted && sbField.length() == 0) {
                bInQuotes = true;
                bWasQuoted = true;
            } else {
                sbField.append(ch);
            }
        }

        // A last record without a line break is still returned. False only when no data remain.
        if (!bAnyData) {
            return false;
        }
        m_aValues.add(sbField.toString());
        return true;
    }

    /** The number of fields of the current record. */
    public int getColumnCount() {
        return m_aValues.size();
    }

    /** A field of the current record; "" past its last field. */
    public String get(int nColumn) {
        // Out of range, including negative indexes, gives "" instead of throwing.
        return (nColumn >= 0 && nColumn < m_aValues.size()) ? m_aValues.get(nColumn) : "";
    }

    public void close() {
        try {
            if (m_pReader != null) {
                m_pReader.close();
            }
        } catch (IOException e) {
            // nothing left to release
        } finally {
            m_pReader = null;
        }
    }
}
