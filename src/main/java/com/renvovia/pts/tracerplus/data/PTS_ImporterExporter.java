/*
 * Moves session data between the local database and files on external storage. importFromFile and
 * importDropDownFromFile read a delimited file and replace a table's rows inside one transaction,
 * then can rename the source file and ask the media scanner to rescan. exportToFile pages through
 * a session table with the given fields and filters. It writes each row as delimited, fixed-width,
 * HTML or XML, and saves signature and image blobs as separate files in a bin folder. The setters
 * configure the delimiter, quoting, append mode, row limit and format, and must be called before
 * the import or export they should affect.
 */
package com.renvovia.pts.tracerplus.data;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.renvovia.pts.data.PTS_DBFilterField;
import com.midanor.lib.general.PTS_GenLib;
import com.midanor.lib.general.PTS_SingleMediaScanner;
import com.midanor.thirdparty.csvreaderwriter.pts_modified.CsvReader;
import com.midanor.thirdparty.csvreaderwriter.pts_modified.CsvWriter;
import com.midanor.tracerplus.oem.TP_OEM;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;


public class PTS_ImporterExporter
{
    static final String STR_LOG_TAG = "PTS_ImporterExporter";

    public static String STR_SUBDIR_FOLDERPATH_EXPORT = "/data/exported/";
    public static String STR_SUBDIR_FOLDERPATH_IMPORT = "/data/for_import/";
    /**
     * Appended to the output file's folder to form the folder where exported signature and image
     * blobs are written.
     */
    public static String STR_SUBDIR_FOLDERPATH_EXPORT_BIN = "/bin/";


    /**
     * Regular expression whose matches are stripped from display names when they are turned into
     * XML element names in exportToFile.
     */
    public static String XML11PATTERN = "";


    /**
     * Selects the writer and row layout used by exportToFile; both import methods always read
     * delimited text whatever this is set to.
     */
    public enum ePTS_FileFormat
    {
        eDelimited,
        eFixedWidth,
        eXml,
        eHtml
    }

    /**
     * Blob file name built from the row key, the 1-based session number and the 1-based session
     * field number; key "17", session 0 and field index 2 give "17_S01_F03", before the extension
     * is added.
     */
    public static String FMT_BLOB_FILENAME_NOEXT = "%s_S%02d_F%02d";
    public static String STR_FILEEXT_BMP = ".bmp";
    public static String STR_FILEEXT_JPG = ".jpg";


    /**
     * Supplies the activity used for database access, OEM folder names and media-scanner
     * broadcasts.
     */
    private CordovaInterface m_pContext = null;
    /**
     * Column separator used both when reading import files and when writing delimited exports.
     */
    private char m_cDelimiter = '\t';
    /**
     * When set, a fully imported file is renamed through _archiveImportFile.
     */
    private boolean m_bArchiveAfterImport = false;
    /**
     * Turns on the text qualifier and forces it, so every exported delimited field is wrapped in
     * double quotes.
     */
    private boolean m_bWrapInQuotes = false;
    /**
     * Controls whether the delimited, fixed-width and HTML writers append. It also makes an XML
     * export parse and extend the existing file, and it drops the header record when the output
     * file already exists.
     */
    private boolean m_bAppendToExisting = false;
    private ePTS_FileFormat m_eFileFormat = ePTS_FileFormat.eDelimited;
    /**
     * A negative value means no limit. The count is checked after each row is handled, so a limit
     * of 0 still processes one row.
     */
    private int m_nMaxRowsToImportExport = -1;

    public PTS_ImporterExporter(CordovaInterface pContext)
    {
        m_pContext = pContext;
    }

    //region Public Accessors
     public void setFileFormat(ePTS_FileFormat eFileFormat)         { m_eFileFormat = eFileFormat; }
    public void setDelimiter(char cDelimiter)  { m_cDelimiter = cDelimiter; }
    public void setArchiveAfterImport(boolean bArchiveAfterImport)  { m_bArchiveAfterImport = bArchiveAfterImport; }
    public void setWrapInQuotes(boolean bWrapInQuotes) { m_bWrapInQuotes = bWrapInQuotes; }
    public void setAppendToExisting(boolean bAppendToExisting) { m_bAppendToExisting = bAppendToExisting; }

    public void setMaxRowsToImportExport(int nMaxRows) { m_nMaxRowsToImportExport = nMaxRows; }

    //endregion

    //region _importFromDelmitedFile
    public boolean importFromFile(String strInFilePath, String strTargetTableName)
    {
        // Returns true only when the whole read-insert loop finished and was committed. A missing
        // file, a failure to create the session table or any exception gives false.
        try
        {
            File fFile = new File(strInFilePath);
            // Checked before anything is created, so a missing file leaves the target table
            // untouched.
            if ( ! fFile.exists())
            {
                return false;
            }

            CsvReader pReader = new CsvReader(strInFilePath, m_cDelimiter);
            PTS_TPDB pTPDB = new PTS_TPDB(m_pContext);

            Vector<PTS_FormField> vFormFields = new Vector<PTS_FormField>();
            // The session table must exist before the transaction starts and the old rows are
            // deleted.
            boolean bSessionTableCreated = pTPDB.createSessionTable(strTargetTableName);
            if ( ! bSessionTableCreated)
            {
                Log.d(STR_LOG_TAG, "Failed creating session table for import.");
                return false;
            }

            // The delete and all inserts share this transaction, so they commit or roll back as
            // one unit.
            pTPDB.startTransaction();

            //Going to delete all data first, in the import's transaction
            pTPDB.deleteData(strTargetTableName, "");

            SQLiteStatement sqlInsert = null;
            boolean bImported = false;
            boolean bStatementCompiled = false;
            // Placeholder only; it is replaced by the first record's column count before any
            // insert happens.
            int nImportFields = PTS_TPDB.INT_DB_MAX_SESSIONFIELDS;
            try
            {
                int nRowCount = 0;
                while (pReader.readRecord())
                {
                    // Only the first record sets the column count. The insert statement is
                    // compiled once with that many parameters and is then reused for every later
                    // row.
                    if ( ! bStatementCompiled)
                    {
                        nImportFields = pReader.getColumnCount();
                    }
                    for (int nField = 0; nField < nImportFields; nField++)
                    {
                        if ( ! bStatementCompiled)
                        {
                            sqlInsert = pTPDB.getCompiledInsertStatement(strTargetTableName, nImportFields);
                            bStatementCompiled = true;
                        }

                        String strData = pReader.get(nField);

                        // SQLite parameters are 1-based, so column 0 binds to parameter 1.
                        sqlInsert.bindString(nField+1, strData);
                    }

                    sqlInsert.execute();

                    ++nRowCount;

                    // With a limit of 3, the loop stops right after the third insert.
                    if (m_nMaxRowsToImportExport >= 0 && nRowCount >= m_nMaxRowsToImportExport)
                    {
                        break;
                    }
                }
                // Reached when the reader runs out of records or the limit is hit. For an empty
                // file no statement is compiled and nothing is inserted, so the commit leaves the
                // table empty.
                bImported = true;
            }
            catch (Exception ex)
            {
                // Rethrown so the finally block rolls back, and the outer catch then logs the
                // error and returns false.
                throw (ex);
            }
            finally
            {
                // The statement is closed before the transaction ends, on both the success and the
                // failure path.
                if (sqlInsert != null)
                {
                    sqlInsert.close();
                }
                // A failed import is rolled back, so the table keeps its old rows
                if (bImported)
                    pTPDB.commitTransaction();
                else
                    pTPDB.rollbackTransaction();

                // The writer connection is closed after every import that got this far, whether it
                // committed or rolled back.
                pTPDB.getSQLDatabase().closePTSDBWriter();

                pReader.close();
            }

            // Archiving happens only for an unlimited import, so a file read with a row limit
            // stays in place under its original name.
            if (m_bArchiveAfterImport && m_nMaxRowsToImportExport < 0)
            {
                _archiveImportFile(strInFilePath);
            }

            return true;
        }
        catch (Exception ex)
        {
            Log.d(STR_LOG_TAG, "importFromFile: Exception: " + ex.getMessage());
        }
        return false;
    }
    //endregion _importFromDelmitedFile

    //region _importDropDownFromDelmitedFile
    public boolean importDropDownFromFile(String strInFilePath, String strTargetTableName)
    {
        // Follows the same flow as importFromFile, but creates a drop-down table and uses the
        // drop-down insert statement.
        try
        {
            File fFile = new File(strInFilePath);
            if ( ! fFile.exists())
            {
                return false;
            }

            CsvReader pReader = new CsvReader(strInFilePath, m_cDelimiter);
            PTS_TPDB pTPDB = new PTS_TPDB(m_pContext);

            boolean bSessionTableCreated = pTPDB.createSessionDropDownTable(strTargetTableName);
            if ( ! bSessionTableCreated)
            {
                Log.d(STR_LOG_TAG, "Failed creating drop down table for import.");
                return false;
            }

            pTPDB.startTransaction();

            //Going to delete all data first, in the import's transaction
            pTPDB.deleteData(strTargetTableName, "");

            SQLiteStatement sqlInsert = null;
            boolean bImported = false;
            boolean bStatementCompiled = false;
            // Placeholder only; the first record's column count replaces it.
            int nImportFields = 100;
            try
            {
                int nRowCount = 0;
                while (pReader.readRecord())
                {
                    if ( ! bStatementCompiled)
                    {
                        nImportFields = pReader.getColumnCount();
                    }
                    for (int nField = 0; nField < nImportFields; nField++)
                    {
                        if ( ! bStatementCompiled)
                        {
                            sqlInsert = pTPDB.getCompiledInsertStatement_ForDropDown(strTargetTableName, nImportFields);
                            bStatementCompiled = true;
                        }

                        String strData = pReader.get(nField);

                        sqlInsert.bindString(nField+1, strData);
                    }

                    sqlInsert.execute();

                    ++nRowCount;

                    // The same limit rule as the session import applies: the count is checked
                    // after each insert.
                    if (m_nMaxRowsToImportExport >= 0 && nRowCount >= m_nMaxRowsToImportExport)
                    {
                        break;
                    }
                }
                bImported = true;
            }
            catch (Exception ex)
            {
                throw (ex);
            }
            finally
            {
                if (sqlInsert != null)
                {
                    sqlInsert.close();
                }
                // A failed import is rolled back, so the table keeps its old rows
                if (bImported)
                    pTPDB.commitTransaction();
                else
                    pTPDB.rollbackTransaction();

                pTPDB.getSQLDatabase().closePTSDBWriter();

                pReader.close();
            }

            // As with the session import, the file is renamed only after an unlimited import.
            if (m_bArchiveAfterImport && m_nMaxRowsToImportExport < 0)
            {
                _archiveImportFile(strInFilePath);
            }

            return true;
        }
        catch (Exception ex)
        {
            Log.d(STR_LOG_TAG, "importDropDownFromFile: Exception: " + ex.getMessage());
        }
        return false;
    }
    //endregion _importDropDownFromDelmitedFile

    //region --_archiveImportFile
    private void _archiveImportFile(String strInFilePath)
    {
        // Declared outside the try so the finally block can pass them on. If building the archive
        // name throws, both are still null and only the folder broadcast is sent.
        File fOld = null;
        File fNew = null;

        try
        {
            String strNewPath = PTS_GenLib.getArchiveFileNameOLDPrefix(strInFilePath);
            fOld = new File(strInFilePath);
            fNew = new File(strNewPath);
            // The rescan in finally runs whether or not renameTo succeeds.
            fOld.renameTo(fNew);
        }
        catch (Exception ex)
        {
            Log.d(STR_LOG_TAG, "_archiveImportFile: Exception: " + ex.getMessage());
        }
        finally
        {
            _refreshTPDataDirectory(fOld, fNew);
        }
    }

    /**
     * Asks the media scanner to pick up the old and new file paths. It then broadcasts a scan
     * request for the app's import folder so file browsers show the change.
     */
    public void _refreshTPDataDirectory(File fOld, File fNew)
    {
        // The import folder is built from external storage, the OEM app subfolder, the major app
        // version and the OEM import subfolder.
        String strStubPath = Environment.getExternalStorageDirectory()+ TP_OEM.getAppSubDirectoryNoVersion(m_pContext) +
                PTS_GenLib.getAppMajorVersion(m_pContext);
        String strRootDir = strStubPath + TP_OEM.getAppSubDirectoryDataForImport(m_pContext);
        try
        {
            File fDataDir = new File(strRootDir);

            try
            {
                // A separate scanner object is constructed for each non-null file, and neither
                // object is kept afterwards.
                if (fOld != null)
                {
                    PTS_SingleMediaScanner pOldScanner = new PTS_SingleMediaScanner(m_pContext.getActivity().getApplicationContext(), fOld);
                }
                if (fNew != null)
                {
                    PTS_SingleMediaScanner pNewScanner = new PTS_SingleMediaScanner(m_pContext.getActivity().getApplicationContext(), fNew);
                }
                // Fire updated intent to refresh folders overall
                Uri fuNew = Uri.fromFile(fDataDir.getAbsoluteFile());
                // One scan intent covers the whole import folder, on top of the scans for the
                // single files.
                Intent pMediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fuNew);
                pMediaIntent.setData(fuNew);
                m_pContext.getActivity().sendBroadcast(pMediaIntent);
                Log.d(STR_LOG_TAG, "_pluginCreateTPSystemDirectory - Refresh media.");
            }
            catch (Exception ex)
            {
                Log.d(STR_LOG_TAG, "_pluginCreateTPSystemDirectory Exception: " + ex.getMessage());
            }
        }
        catch (Exception ex)
        {
            Log.d(STR_LOG_TAG, "TPHelpers_Plugin._pluginGetStorageDir: Exception: " + ex.getMessage());;
        }
    }
    //endregion --_archiveImportFile

    //region _exportToDelimitedFile - sControlID - strOutFilename
    public boolean exportToFile(final String strOutFilePath,
                                           final int nSessionID,
                                           final JSONArray pFields,
                                           final JSONArray pFilters,
                                           boolean bAddHeaderRecord)
    {
        // Returns true when every row was written and the writers closed without error.
        // kFieldIndex is shared by all the header, row and output loops below.
        int kFieldIndex = 0;

        CsvWriter mCsvWriter = null;
        FileWriter fWriter = null;
        BufferedWriter mBuff = null;
        Cursor pCursor = null;

        try
        {
            // Entry 0 of pFields matches cursor column 0, the row key. Only entries from 1 upward
            // are exported.
            int nFields = pFields.length();

            // See if we are appending
            boolean bFileExists = false;
            File fInFile = new File(strOutFilePath);
            bFileExists = fInFile.exists();
            // When appending to an existing file the header record is dropped, so it is not
            // repeated in the middle of the data.
            if (bFileExists && m_bAppendToExisting)
            {
                bAddHeaderRecord = false;
            }

            Document pDoc = null;
            Element pRecord = null;

            // Only the writer for the chosen format is created. The others stay null, and the
            // finally block checks each one before closing it.
            if (m_eFileFormat == ePTS_FileFormat.eDelimited)
            {
                mCsvWriter = new CsvWriter(strOutFilePath);
                mCsvWriter.setRecordDelimiter("\r\n");
                mCsvWriter.setDelimiter(m_cDelimiter);
                mCsvWriter.setUseTextQualifier(m_bWrapInQuotes);
                mCsvWriter.setTextQualifier('"');
                mCsvWriter.setForceQualifier(m_bWrapInQuotes);
                mCsvWriter.setAppendToExisting(m_bAppendToExisting);
            }
            else if (m_eFileFormat == ePTS_FileFormat.eFixedWidth)
            {
                // Fixed-width and HTML output are written as raw lines through a buffered
                // FileWriter that honours append mode.
                fWriter = new FileWriter (strOutFilePath, m_bAppendToExisting);
                mBuff = new BufferedWriter(fWriter);
            }
            else if (m_eFileFormat == ePTS_FileFormat.eHtml)
            {
                fWriter = new FileWriter (strOutFilePath, m_bAppendToExisting);
                mBuff = new BufferedWriter(fWriter);
            }
            else if (m_eFileFormat == ePTS_FileFormat.eXml)
            {
                DocumentBuilderFactory pDocFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder pDocBuilder = pDocFactory.newDocumentBuilder();

                // When appending, the existing XML is parsed and its root element is reused, so
                // the new Transfer block goes under it.
                if (m_bAppendToExisting && bFileExists)
                {
                    // Open the existing file and use that as the root
                    pDoc = pDocBuilder.parse(new File(strOutFilePath));
                    if (pDoc != null)
                    {
                        pRecord = pDoc.getDocumentElement();
                    }
                }
                else
                {
                    // Create a blank doc
                    pDoc = pDocBuilder.newDocument();
                }
            }

            PTS_TPDB pTPDB = new PTS_TPDB(m_pContext);
            String strTableName = PTS_TPDB._getSessionTableName(nSessionID, false, null);

            // Count Records
            int nTotalRecords = pTPDB.getRecordCount(strTableName, pFilters, PTS_DBFilterField.eFilterType.eftAnd);

            int nCurSessionField = -1;
            int nTotalRows = 0;
            String strBlobImageName = "";
            int nFixedFieldWidth = 0;

            // Field 0 is skipped; the exported fields start at index 1
            --nFields;
            // Example: four entries in pFields give three exported columns, taken from cursor
            // columns 1 to 3 and described by pFields entries 1 to 3.
            String[] strDataArray = new String[nFields];

            // One timestamp is taken for the whole export and shared by the XML and HTML headers.
            String strTransferDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
            Element pTransfer = null;

            // Add Transfer details if XML
            if (m_eFileFormat == ePTS_FileFormat.eXml)
            {
                // A new root element is created only when no existing file was parsed.
                if (pRecord == null)
                {
                    pRecord = pDoc.createElement(TP_OEM.getExportRootElementName(m_pContext));
                    pDoc.appendChild(pRecord);
                }

                // Add Transfer Date
                pTransfer = pDoc.createElement("Transfer");
                Attr atrTransfer = pDoc.createAttribute("Date");
                atrTransfer.setValue(strTransferDate);
                pTransfer.setAttributeNode(atrTransfer);
                pRecord.appendChild(pTransfer);

                // Add total records
                Element pTotalRecords = pDoc.createElement("TotalRecords");
                pTotalRecords.appendChild(pDoc.createTextNode(Integer.toString(nTotalRecords)));
                pTransfer.appendChild(pTotalRecords);
            }
            // Add Transfer details if HTML
            else if (m_eFileFormat == ePTS_FileFormat.eHtml)
            {
                mBuff.write("<html>");
                mBuff.write("<head><title>Northwind Labs Datafile: " + strOutFilePath + "</title></head>");
                mBuff.write("<body bgcolor=\"#FFFFFF\">");

                mBuff.write("<table bgcolor=\"#000000\" width=\"100%\"  border=\"0\" cellspacing=\"1\" cellpadding=\"1\">");
                mBuff.write("<tr>");
                mBuff.write("<td  align=\"right\" width=\"10%\">Transfer Date&nbsp;</td>");
                mBuff.write("<td>" + strTransferDate + "</td>");
                mBuff.write("</tr><tr>");
                mBuff.write("<td  align=\"right\" width=\"10%\">Total Records&nbsp;</td>");
                mBuff.write("<td>" + nTotalRecords + "</td></tr></table>");

                mBuff.write("<table width=\"100%\" bgcolor=\"#000000\" cellspacing=\"1\" cellpadding=\"1\">");

                mBuff.write("<tr>");
                JSONObject pFieldData = null;
                // The HTML header row has one cell per field that has a displayname; fields
                // without one add no cell.
                for (kFieldIndex = 0; kFieldIndex < nFields; ++kFieldIndex)
                {
                    pFieldData = pFields.getJSONObject(kFieldIndex+1);

                    if (pFieldData.has("displayname"))
                    {
                        mBuff.write("<td align=\"center\" bgcolor=\"#b0b0b0\">" + pFieldData.getString("displayname") + "</td>");
                    }
                }
                mBuff.write("</tr>");
            }
            else if (m_eFileFormat == ePTS_FileFormat.eFixedWidth)
            {
                // Add Header Record if Selected
                if (bAddHeaderRecord)
                {
                    JSONObject pFieldData = null;
                    String strRecordLine = "";
                    // The fixed-width header pads each display name to its field's width. Fields
                    // lacking either a width or a displayname add nothing to the line.
                    for (kFieldIndex = 0; kFieldIndex < nFields; ++kFieldIndex)
                    {
                        pFieldData = pFields.getJSONObject(kFieldIndex + 1);

                        if (pFieldData.has("width"))
                        {
                            nFixedFieldWidth = pFieldData.getInt("width");
                            if (pFieldData.has("displayname"))
                            {
                                strRecordLine += PTS_GenLib.PTS_PadString_Right(pFieldData.getString("displayname"), nFixedFieldWidth, " ");
                            }
                        }
                    }

                    mBuff.write(strRecordLine);
                    mBuff.newLine();
                }
            }
            else if (m_eFileFormat == ePTS_FileFormat.eDelimited)
            {
                // Add Header Record if Selected
                if (bAddHeaderRecord)
                {
                    JSONObject pFieldData = null;
                    // The delimited header reuses the row buffer, filling each slot with the
                    // field's display name.
                    for (kFieldIndex = 0; kFieldIndex < nFields; ++kFieldIndex)
                    {
                        pFieldData = pFields.getJSONObject(kFieldIndex + 1);

                        if (pFieldData.has("displayname"))
                        {
                            strDataArray[kFieldIndex] = pFieldData.getString("displayname");
                        }
                    }

                    mCsvWriter.writeRecord(strDataArray);
                }
            }

            String strBlobDataRead = null; // This can be very VERY long
            String strBinFolderPath_ForTPData = "";

            // Row offset for the next page; it grows by the number of rows each page returns.
            int nGoCursorPos = 0;

            // Labelled so that the row-limit check can leave both the row loop and the page loop
            // at once.
            pageLoop:
            while (nGoCursorPos < nTotalRecords)
            {
                // Fetches up to 1000 matching rows starting at the current offset, so the whole
                // table is never held in one cursor.
                pCursor = pTPDB.selectData_GetCursor(strTableName, pFields, pFilters, PTS_DBFilterField.eFilterType.eftAnd, "",
                        Integer.valueOf(nGoCursorPos), Integer.valueOf(1000), Boolean.FALSE);

                if (pCursor == null)
                {
                    break;
                }

                nGoCursorPos += pCursor.getCount();

                pCursor.moveToFirst();

                while ( ! pCursor.isAfterLast())
                {
                    // Column 0 holds the row key, which is used for naming blob files and for
                    // looking up blobs.
                    String strKeyData = pCursor.getString(0);

                    for (kFieldIndex = 0; kFieldIndex < nFields; ++kFieldIndex)
                    {
                        strDataArray[kFieldIndex] = pCursor.getString(kFieldIndex+1);
                        // Null columns become empty strings, so every writer below gets a non-null
                        // value.
                        if (strDataArray[kFieldIndex] == null)
                        {
                            strDataArray[kFieldIndex] = "";
                        }

                        JSONObject pFieldData = pFields.getJSONObject(kFieldIndex+1);
                        if (pFieldData.has("fieldtype"))
                        {
                            String strFieldType = pFieldData.getString("fieldtype");

                            // Signature and image fields are not exported inline. The cell becomes
                            // a file name, and the blob is written to that file in the bin folder.
                            if (strFieldType.equalsIgnoreCase("Signature") || strFieldType.equalsIgnoreCase("Image"))
                            {
                                // Check exists
                                strBinFolderPath_ForTPData = PTS_GenLib.getPathFromFileNameWithPath(strOutFilePath) + STR_SUBDIR_FOLDERPATH_EXPORT_BIN;
                                File fBinFolder = new File(strBinFolderPath_ForTPData);
                                if (!fBinFolder.exists())
                                {
                                    boolean bRet = fBinFolder.mkdirs();
                                    if (bRet)
                                    {
                                        try
                                        {
                                            // Scan external storage so the export directory is visible
                                            m_pContext.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                                        }
                                        catch (Exception ex)
                                        {
                                            Log.d(STR_LOG_TAG, "exportToFile file check broadcast exception " + ex.getMessage());
                                        }
                                    }
                                    else
                                    {
                                        Log.d(STR_LOG_TAG, "Failure creating dir: " + strBinFolderPath_ForTPData);
                                        // When the folder cannot be created, this field's cell
                                        // keeps the raw column value and the loop moves on to the
                                        // next field.
                                        continue;
                                    }
                                }

                                // f_idx is the field's index within the session; it is used both
                                // in the file name and for the blob lookup.
                                nCurSessionField = pFieldData.getInt("f_idx");

                                // Generate the file name
                                strBlobImageName = String.format(FMT_BLOB_FILENAME_NOEXT, strKeyData, nSessionID + 1, nCurSessionField + 1);
                                // Signatures are saved with a .bmp extension and images with .jpg.
                                if (strFieldType.equalsIgnoreCase("Signature"))
                                {
                                    strBlobImageName += STR_FILEEXT_BMP;
                                }
                                else if (strFieldType.equalsIgnoreCase("Image"))
                                {
                                    strBlobImageName += STR_FILEEXT_JPG;
                                }

                                // The cell holds the file name even when no blob data exists for
                                // this row and field.
                                strDataArray[kFieldIndex] = strBlobImageName;

                                // Write
                                strBlobDataRead = pTPDB.getBlobForKeyAndField(PTS_TPDB._getSessionBlobTableName(nSessionID, false), strKeyData, nCurSessionField);
                                // The stored blob is base64 text, decoded into the file only when
                                // it is non-empty.
                                if (strBlobDataRead != null && strBlobDataRead.length() > 0)
                                {
                                    PTS_GenLib.streamBase64ToFile(strBlobDataRead, strBinFolderPath_ForTPData, strBlobImageName);
                                }
                            }
                        }

                    } //end foreach sCol

                    // The row buffer, now holding blob file names where they apply, is written in
                    // the chosen format.
                    if (m_eFileFormat == ePTS_FileFormat.eDelimited)
                    {
                        mCsvWriter.writeRecord(strDataArray);
                    }
                    else if (m_eFileFormat == ePTS_FileFormat.eFixedWidth)
                    {
                        String strRecordLine = "";
                        JSONObject pFieldData = null;
                        for (kFieldIndex = 0; kFieldIndex < nFields; ++kFieldIndex)
                        {
                            pFieldData = pFields.getJSONObject(kFieldIndex + 1);

                            // A field without a width is left out of the fixed-width line.
                            // Example: width 5 and value "ab" give "ab" followed by three spaces.
                            if (pFieldData.has("width"))
                            {
                                nFixedFieldWidth = pFieldData.getInt("width");

                                strRecordLine += PTS_GenLib.PTS_PadString_Right(strDataArray[kFieldIndex], nFixedFieldWidth, " ");
                            }
                        }

                        mBuff.write(strRecordLine);
                        mBuff.newLine();
                    }
                    else if (m_eFileFormat == ePTS_FileFormat.eHtml)
                    {
                        mBuff.write("<tr>");
                        for (kFieldIndex = 0; kFieldIndex < nFields; ++kFieldIndex)
                        {
                            // Values go into the HTML cells exactly as they came from the
                            // database.
                            mBuff.write("<td>" + strDataArray[kFieldIndex] + "</td>");
                        }
                        mBuff.write("</tr>");
                    }
                    else if (m_eFileFormat == ePTS_FileFormat.eXml)
                    {
                        // pRecord, which first held the root, now points at each new Record, and
                        // each Record is appended under the Transfer element.
                        pRecord = pDoc.createElement("Record");
                        pTransfer.appendChild(pRecord);

                        for (kFieldIndex = 0; kFieldIndex < nFields; kFieldIndex++)
                        {
                            // Add Element
                            Element pField = pDoc.createElement(pFields.getJSONObject(kFieldIndex+1).getString("displayname").
                                                                replace(" ", "").replaceAll("\\?", "").replaceAll(XML11PATTERN, ""));

                            // The actual data goes into the value field
                            String strXml11_FilterField = strDataArray[kFieldIndex];
                            if (strXml11_FilterField == null)
                            {
                                strXml11_FilterField = "";
                            }
                            pField.appendChild(pDoc.createTextNode(strXml11_FilterField));
                            pRecord.appendChild(pField);
                        }
                    }

                    // The cursor moves on before the row count and limit checks, so a break leaves
                    // the current row fully written.
                    pCursor.moveToNext();

                    ++nTotalRows;
                    if (nTotalRows >= 6618)
                    {
                        Log.d(STR_LOG_TAG, "exportToFile: Exception: " + "The magic record....");
                    }

                    // Counts rows across all pages, so the limit applies to the whole export
                    // rather than to one page.
                    if (m_nMaxRowsToImportExport >= 0 && nTotalRows >= m_nMaxRowsToImportExport)
                    {
                        break pageLoop;
                    }
                }

            } //while (nGoCursorPos < nTotalRecords)


            // Now write ('transform') the XML to file
            if (m_eFileFormat == ePTS_FileFormat.eXml)
            {
                // The whole DOM is written to the file in one step. In append mode it already
                // holds the parsed old content, so the file ends up with both old and new Transfer
                // blocks.
                TransformerFactory pTransFactory = TransformerFactory.newInstance();
                Transformer pTransformer = pTransFactory.newTransformer();
                DOMSource pSource = new DOMSource(pDoc);
                StreamResult pResult = new StreamResult(new File(strOutFilePath));
                pTransformer.transform(pSource, pResult);
            }
            else if (m_eFileFormat == ePTS_FileFormat.eHtml)
            {
                // The HTML table and document are closed only after all pages have been written.
                mBuff.write("</table>");
                mBuff.write("</body>");
                mBuff.write("</html>");
            }

        }
        catch (Exception ex)
        {
            // Any failure while writing returns false. The finally block still closes the cursor
            // and writers.
            Log.d(STR_LOG_TAG, "exportToFile: Exception: " + ex.getMessage());
            return false;
        }
        finally
        {
            // Only the last page's cursor is still open at this point.
            if (pCursor != null)
            {
                pCursor.close();
            }
            try
            {
                // Flushing before closing makes sure buffered rows reach the file.
                if (mCsvWriter != null)
                {
                    mCsvWriter.flush();
                    mCsvWriter.close();
                }

                if (mBuff != null)
                {
                    mBuff.flush();
                    mBuff.close();
                }

                // Ask the media scanner to rescan external storage
                try
                {
                    // Requests a rescan of external storage so the new export and blob files show
                    // up. Its own failure is only logged.
                    m_pContext.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
                catch (Exception ex)
                {
                    Log.d(STR_LOG_TAG, "exportToFile: finally broadcast Exception: " + ex.getMessage());
                }

            }
            catch (Exception ex)
            {
                Log.d(STR_LOG_TAG, "exportToFile: Exception: " + ex.getMessage());
                // Returning from finally replaces the earlier result, so a failed flush or close
                // turns an otherwise successful export into false.
                return false;
            }
        }

        return true;
    }
    //endregion _exportToDelimitedFile
}
