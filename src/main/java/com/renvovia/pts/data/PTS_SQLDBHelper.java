/*
 * Wraps one Android SQLite database behind a single shared, reference-counted writable handle that
 * is guarded by a lock. Every operation follows the same pattern: getPTSDBWriter opens or reuses
 * the handle and counts one more user, and the finally block calls closePTSDBWriter to drop that
 * count. When the count reaches zero the handle is closed, unless setDisableDBCloseWriter(true) is
 * in effect; in that case the caller must later clear the flag and call fullyCloseDB. onCreate and
 * onUpgrade only log, so tables come from the createTable, createVirtualTable and
 * alterTable_AddColumns calls made by users of this class.
 */
package com.renvovia.pts.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.cordova.CordovaInterface;

/**
 * Every public operation acquires and releases the writer on its own, so two calls in a row may
 * close and reopen the database between them unless closing is disabled.
 */
public class PTS_SQLDBHelper extends SQLiteOpenHelper 
	{
	  static final String STR_LOG_TAG 	=	"PTS_SqlDBHelper"; 	

	
	private String 			 m_sDBName 		= null;	  
	private int    			 m_nVersion		= 0;
	private SQLiteDatabase.CursorFactory 	 m_pSQLCursor 	= null;
	
	//used to determine whether to close the DB after an sql operation
	private int				 m_nWriterRefCount = 0;
	/**
	 * Opened lazily by getPTSDBWriter and reset to null only by fullyCloseDB; this one handle is
	 * shared by all operations.
	 */
	private SQLiteDatabase	 m_pDBWriter  	= null;
	/**
	 * Read by closePTSDBWriter while the lock is held; while true, a count that falls to zero
	 * leaves the handle open.
	 */
	private Boolean			 m_bDisableDBClose = false;
	
	
	/**
	 * A ReentrantLock is needed because closePTSDBWriter holds it while calling fullyCloseDB,
	 * which takes it again on the same thread.
	 */
	private Lock           m_lock = new ReentrantLock ();
	 
	 
	  public PTS_SQLDBHelper(CordovaInterface pCordInt, String sDBName, int nVersion) 
	  	{
		  // The Cordova activity supplies the Context and no cursor factory is given, so the
		  // database file is opened under sDBName at nVersion.
		  super(pCordInt.getActivity(), sDBName, null, nVersion);
		  
		  //save db name and version
		  try
		  	{
			  m_sDBName = sDBName;
			  m_nVersion = nVersion;
		  	} 
		  catch(Exception e)
		  	{
			  Log.d(STR_LOG_TAG, "constructor: unknown exception");
		  	}
	  	}	//end constructor  	
		  
	  
	  
	  //-----------------------------------------------------
	  // Release this helper's writer reference on collection
	  @Override
	  protected void finalize()
		{
		  // This drops one count; if it reaches zero and closing is not disabled, the database is
		  // closed.
		  closePTSDBWriter();
		}//end finalize			  
	 
	  
	  
//-----------------------------------------------------	  
	  public SQLiteDatabase getPTSDBWriter()
	  	{
		  // The open-and-count step is done under the lock so that two threads cannot both see a
		  // null handle and open it twice.
		  m_lock.lock();
		  
		  try
			  {
			  	if (m_pDBWriter==null)
			  		m_pDBWriter= this.getWritableDatabase(); 
			  	
				// The count is raised only after getWritableDatabase succeeds. On failure the
				// method returns null without counting, which is why callers release only when the
				// handle they got is non-null.
				m_nWriterRefCount +=1;
			  } 
		  catch(Exception e)
		  	{
			  Log.d(STR_LOG_TAG, "getPTSDBWriter: Exception: " + e.getMessage() );
			  Log.d(STR_LOG_TAG, "getPTSDBWriter: OnException-RefCounter= " +Integer.toString(m_nWriterRefCount));
		  	} 
		  finally
		  	{
			  m_lock.unlock();
		  	} 
		  
		  // The return is read after the lock is released; it is null if opening failed and the
		  // handle was not already open.
		  return(m_pDBWriter);		   
	  	}//end getPTSDBWriter
	  
	  
//-----------------------------------------------------	  
	  /**
	   * setDisableDBCloseWriter - in certain times you don't want the db to close 
	   * immediately - at these times call with boolean and you should call fullyCloseDB
	   * when done
	   * 
	   * @param bFlag boolean indicating whether or not to disable db close
	   */
	  public void setDisableDBCloseWriter(Boolean bFlag)
		{
		  m_bDisableDBClose = bFlag;
		} //end setDisableDBCloseWriter
	  
	  
//-----------------------------------------------------	  
	  /**
	   * getDisableDBCloseWriter - returns state of m_bDisableDBClose
	   * Boolean to determine if DB Write is allowed to close.
	   * @return Boolean - true/false indiciting whether we can/can't close
	   */
	  public Boolean getDisableDBCloseWriter()
	    {
		  return(m_bDisableDBClose);
	    } 
	  
	  
//-----------------------------------------------------	  
	  public void closePTSDBWriter()
	  	{
		  m_lock.lock();
		  try
			  {
			  // Each successful getPTSDBWriter call must be matched by exactly one call here, or
			  // the count drifts.
			  m_nWriterRefCount--;
			  
			  //fully close when ref is 0
			  if (m_nWriterRefCount<=0)
				  {
				  // With closing disabled, the handle stays open at count zero until the flag is
				  // cleared and fullyCloseDB is called.
				  if (!getDisableDBCloseWriter())
					  {
					  	fullyCloseDB();
					  }
				  }
			  }	//end try
		  catch(Exception e)
		  	{
			  Log.d(STR_LOG_TAG, "closePTSDBWriter: Exception: " + e.getMessage() );
		  	}	//end try/catch
		  finally
		  	{
			  m_lock.unlock();
		  	}
		  
	  	}	//end closePTSDBWriter
	  
	  
//-----------------------------------------------------	    
	  /**
	   * fullyCloseDB - close the writer once no references remain
	   */
	  public void fullyCloseDB()
	  	{
		  m_lock.lock();
		  try
		  	{
			  // Closing is refused while any user still holds a count. This is why a direct call
			  // to fullyCloseDB during a disabled-close period only takes effect once all
			  // operations have released.
			  if (m_pDBWriter!=null && m_nWriterRefCount<=0)
			  	{
				  m_pDBWriter.close();
				  m_pDBWriter = null;
				  // The count is reset so that a negative count left over from extra releases does
				  // not carry into the next open.
				  m_nWriterRefCount=0;
			  	}
		  	} 
		  catch(Exception e)
	  		{
			  Log.d(STR_LOG_TAG, "_fullyCloseDB: Exception: " + e.getMessage() );
			  
			  //Print stack trace
			  StackTraceElement[] elements =  e.getStackTrace();
			  for (StackTraceElement element : elements)
				  {
				  if (element != null)
					  Log.d(STR_LOG_TAG, element.getMethodName() + "on line: " + Integer.toString(element.getLineNumber()));
				  }	//end for		  
	  		} 
		  finally
		  	{
			  m_lock.unlock();
		  	}
	  	} //end fullyCloseDB
	  
	  
	  
	  
//-----------------------------------------------------	  
	  @Override
	public void onCreate(SQLiteDatabase pDB) 
	    {	
	  	// No schema is created here; tables are built afterwards through createTable and the
	  	// related methods.
	  	try
	  		{
	  		  Log.d(STR_LOG_TAG, ".oncreate");
	  		} 
	  	catch(Exception e)
	  		{
	  		  Log.d(STR_LOG_TAG, "oncreate: unknown exception");
	  		}
	    }	//end oncreate

	  
//-----------------------------------------------------  
	  @Override
	public void onUpgrade(SQLiteDatabase pDB, int oldVersion, int newVersion) 
	    {
		try
			{
			 Log.d(STR_LOG_TAG, ".onupgrade");
			} 
		catch(Exception e)
			{
			  Log.d(STR_LOG_TAG, "onUpgrade: unknown exception");
			}
	    }	//end onUpgrade  
	  

//-----------------------------------------------------
	  public Boolean doesTableExist(String sTableName)
	  	{		  
		  Boolean bRetVal 	= false;
		  Cursor pCursor 	= null;
		  SQLiteDatabase pDB= null;
		  
		  try
		  	{
			  // The writer is acquired even for an empty name, and the finally block releases it
			  // on every path.
			  pDB = getPTSDBWriter();
			  
			  //must specify name... or assume false!
			  if ((sTableName !=null) && (sTableName.length()>0))
			  	{
				  //check for null db (failed)
				  if (pDB !=null)
					  {
					  //use rawquery (statements do not exec)
					  pCursor = pDB.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] {"table", sTableName} );
					  // The table name is bound as a parameter. COUNT(*) always yields one row,
					  // and a value above zero means a table with that exact name is listed in
					  // sqlite_master.
					  if (pCursor.moveToFirst())
					  	{
						  bRetVal = (pCursor.getInt(0) >0);
					 	}
					  }	//end if table/db-ok
			  	}	//end if sql-string ok...
		  	} 
		  catch(Exception e)
		  	{
			  Log.d(STR_LOG_TAG, "EXCEPTION doesTableExist: " + e.getMessage());
			  
			  StackTraceElement[] elements =  e.getStackTrace();
			  for (StackTraceElement element : elements)
				  {
				  if (element != null)
					  Log.d(STR_LOG_TAG, element.getMethodName() + "on line: " + Integer.toString(element.getLineNumber()));
				  }	//end for				  
			  
		  	}	//end try/catch
		  finally
		  	{
			  //Close cursor if opened
			  if (pCursor !=null)
				  pCursor.close();
			  
		      // The release happens only when a handle was obtained, which matches the counting
		      // rule in getPTSDBWriter.
		      if (pDB != null)
		    	  closePTSDBWriter();
		  	} 
		  	  
		  return(bRetVal);
	  	}	//end doesTableExist
	  
	  
	  
//-----------------------------------------------------	  
	  public Boolean createTable(String 			sTableName, 
			  					 Vector<PTS_DBField> pFields, 
			  					 Boolean 		bDropFirst)
	  	{
	  	  try
	  		{
	  		  String sSql = "";
	  		  
	  		  //Drop table if requested
	  		  if (bDropFirst)
	  			{
	  			  // The drop and the create run as separate _doSQL calls, each with its own
	  			  // acquire and release. They are not one transaction, so a failed create can
	  			  // leave the table dropped.
	  			  _doSQL("DROP TABLE IF EXISTS " + sTableName);
	  			}	//end bDropFirst
	  		  
	  		  //Create the table
	  		  sSql = "CREATE TABLE IF NOT EXISTS " + sTableName;
	  
	  		  //Add the columns
	  		  
	  		  if (!pFields.isEmpty())
	  		  	{
	  			  Boolean bFirst = true;
	  			  
	  			  // The column definitions are joined with commas. For example, if two fields
	  			  // yield "id INTEGER" and "name TEXT", the statement ends in "(id INTEGER,name
	  			  // TEXT)". With no fields, no column list is appended.
	  			  sSql +="(";
	  			  for(PTS_DBField pField : pFields)
	  				{
	  				  if (!bFirst)
	  					  sSql +=",";
	  				  
	  				  sSql +=pField.getSQLStringForTableCreate();
	  				  bFirst=false;
	  				}	//end for
	  			  sSql +=")";
	  		  	}	//end if existing field not empty...
	  		  
	  		  //Execute
	  		  _doSQL(sSql);
	  		} 
	  	//if oops then write error
	  	catch(Exception e)
	  		{
	  		  Log.d(STR_LOG_TAG, "createTable Exception: " + e.getMessage());
	  		}	//end try
	  	  
	  	return(true);
	  	}	//end createTable
	  
	  
	  
//-----------------------------------------------------
	/**
	 * alterTable_AddColumns=> alter table with addition of new fields 
	 * @param sTableName	table to alter
	 * @param pFields		fields to add
	 * @return				false if building the statement failed, otherwise true
	 */
	public Boolean alterTable_AddColumns(String 			sTableName, 
			   							 Vector<PTS_DBField> pFields) 
		{
		Boolean bRetVal = true;

		try
			{
			String sSql = "";
			
			sSql = "ALTER TABLE " + sTableName;
			
			if (!pFields.isEmpty())
				{
				Boolean bFirst = true;
				
				// One ALTER TABLE statement is built per field. Each finished statement is
				// executed before the next one is started, and the last is executed after the
				// loop. For three fields, that means two runs inside the loop and one after it.
				for(PTS_DBField pField : pFields)
					{
					if (!bFirst)
						{
						// A failure here is only logged by _doSQL and does not stop the remaining
						// fields or change the result.
						_doSQL(sSql);
						sSql = "ALTER TABLE " + sTableName;
						}
					
					sSql +=pField.getSQLStringForAlterTable();
					bFirst=false;
					}	//end for
				}	//end if existing field not empty...
			
			//Execute the sql
			_doSQL(sSql);
			} 
		
		//if oops then write error
		catch(Exception e)
			{
			bRetVal = false;
			Log.d(STR_LOG_TAG, "createTable Exception: " + e.getMessage());
			} //end try

		return (bRetVal);
		} //end alterTable_AddColumns
	
	  
	  
//-----------------------------------------------------	
	public Boolean createVirtualTable(String 			sTableName, 
									  Vector<PTS_DBField> pFields, 
									  Boolean 	 bDropFirst)
  		{
  			try
  				{
  				  String sSql = "";
  		  
  				  //Drop table if requested
  				  if (bDropFirst)
  					{
  					  // Unlike createTable, the following CREATE VIRTUAL TABLE has no IF NOT
  					  // EXISTS, so it fails if the table is present and bDropFirst is false.
  					  _doSQL("DROP TABLE IF EXISTS " + sTableName);
  					}	//end bDropFirst
  		  
  				  //Create the table
  				  sSql = "CREATE VIRTUAL TABLE " + sTableName + " USING fts3 ";
  		  
  				  //Add the columns
  				  if (!pFields.isEmpty())
  					{
  					  Boolean bFirst = true;

  					  sSql +="(";
  					  for(PTS_DBField pField : pFields)
  						{
  						  if (!bFirst)
  							  sSql +=",";
  				  
  						  sSql +=pField.getSQLStringForTableCreate();
  						  bFirst=false;
  						}	//end for
  					  sSql +=")";
  				  	}	//end if existing field not empty...
  		  
  				  //Execute
  				  _doSQL(sSql);
  				} 
  			//if oops then write error
  			catch(Exception e)
  				{
  				  Log.d(STR_LOG_TAG, "createVirtualTable Exception: " + e.getMessage());
  				}	//end try
  	  
  			return(true);
  		}	//end createVirtualTable
	  

	
//-----------------------------------------------------	  
	  /**
	   * Executes a single SQL statement.
	   * @param sSqlIn	statement to execute
	   * @return		true if the statement ran without error
	   */
	  public Boolean doSQL(String sSqlIn)
	  	{
	  		// This is the public entry point; it uses the same acquire, execute and release path
	  		// as the table builders.
	  		return(_doSQL(sSqlIn));
	  	}	//end doSql
	  
	  
//-----------------------------------------------------  
	  private Boolean _doSQL(String sSQL)
	  	{
		  Boolean bRetVal = false;
		  SQLiteDatabase pDB = null;
		  
		  try
		  	{
			  // If the writer could not be opened, pDB is null and execSQL throws. The exception
			  // is caught and false is returned, with no release since nothing was counted.
			  pDB = getPTSDBWriter();
			  
			  pDB.execSQL(sSQL);
			  bRetVal = true;
		  	} 
		  catch(Exception e)
		  	{
			  Log.d(STR_LOG_TAG, "_doSQL:Exception: " + e.getMessage() );
			  
			  //Print stack trace
			  StackTraceElement[] elements =  e.getStackTrace();
			  for (StackTraceElement element : elements)
				  {
				  if (element != null)
					  Log.d(STR_LOG_TAG, element.getMethodName() + "on line: " + Integer.toString(element.getLineNumber()));
				  }	//end for
		  	}	//end try/catch
		  finally
		  	{
		      // The release is wrapped in its own try, so an error while closing cannot replace
		      // the result already set.
		      if (pDB != null)
		    	  {
		    	  try
		    	  	{
		    		  closePTSDBWriter();
		    	  	}
		    	  catch(Exception e)
		    	  	{
		    		  Log.d(STR_LOG_TAG, "_doSQL: Exception in finally clause: " + e.getMessage() );
		    	  	}
		    	  }
		  	} 
		  
		  return(bRetVal);
	  	}	//end _doSQL
	  
	  
	  
//-----------------------------------------------------
	  /**
	   * Insert multiple records using a transaction.
	   * 
	   * @param sTableName 		string,		Table to insert records on 
	   * @param pValueArray 	array, 		Array of content Value objects holding values for a records
	   * @return 				boolean,	True on success, false on failuer
	   */
	  public boolean doInsert(String sTableName, Vector<ContentValues> pValueArray)
	  	{
		  boolean bRetVal 	  = false;
		  SQLiteDatabase pDB  = null;
		  
		  try
		  	{
			//get a writeable instance of the database	  
			pDB = getPTSDBWriter();
		  
			  //check, the db is open (returns null in failed state)
			  if (pDB!=null)
				  {
				  	//use a transaction for the multi-inserts (much faster)
				  	try
				  		{
				  			// All rows go through one transaction, so they are stored together or
				  			// not at all.
				  			pDB.beginTransaction();
				  	
				  			int nLen = pValueArray.size();				  	
				  			// insertOrThrow raises an error on the first failing row. That skips
				  			// setTransactionSuccessful, and endTransaction then rolls back every
				  			// row inserted before it.
				  			for(int numLoop=0; numLoop<nLen; numLoop++)
				  				pDB.insertOrThrow(sTableName, null, pValueArray.get(numLoop));
				  		
				  			// This is reached only if every row was inserted; an empty vector
				  			// commits nothing and still returns true.
				  			pDB.setTransactionSuccessful();
				  			bRetVal = true;
				  		}	//end try
				  	catch(Exception e)
				  		{
				  			Log.d(STR_LOG_TAG, "_doInsert: Exception - (trans)" + e.getMessage() );
				  			bRetVal=false;
				  		}
				  	finally
				  		{
				  			// endTransaction runs on both paths; it commits only when
				  			// setTransactionSuccessful was reached.
				  			pDB.endTransaction();
				  		}	//end try/catch/finally
				  }	//end if db valid
		  	} 
		  catch(Exception e)
		  	{
			  Log.d(STR_LOG_TAG, "_doInsert: Exception - " + e.getMessage() );
			  bRetVal = false;
		  	}	//end try/catch
		  finally
		  	{
		      if (pDB != null)
		    	  closePTSDBWriter();
		  	}	//end try/catch/finally
		  
		  return(bRetVal);  
	  	}	//end doInsert
	  
	  
	  
//-----------------------------------------------------	  
	  public long doInsert(String sTableName, ContentValues pValues)
	  	{
		  return(_doInsert(sTableName, pValues));
	  	}	//end doInsert
	  
	  
	  
	  
//-----------------------------------------------------	  
	  /**
	   * Inserts a single record.
	   * @param sTableName	table to insert the record on
	   * @param pValues		values of the record
	   * @return			row id of the new record, -1 on failure
	   */
	  private long _doInsert(String sTableName, ContentValues pValues)
	  	{
		  long lRetVal = -1;
		  SQLiteDatabase pDB = null;		  
		  
		  try
		  	{
			  	pDB = getPTSDBWriter();
			  	
			  	// SQLiteDatabase.insert reports a failed insert as -1 rather than throwing. The -1
			  	// set above also covers a database that could not be opened.
			  	if (pDB!=null)
			  		lRetVal = pDB.insert(sTableName, null, pValues);
		  	} 
		  catch(Exception e)
		  	{
			  Log.d(STR_LOG_TAG, "_doInsert: Exception - " + e.getMessage() );
		  	}
		  finally
		  	{
			  if (pDB !=null)
				  closePTSDBWriter();
		  	}	//end try/catch/finally
		  
		  return(lRetVal);
	  	}	//end _doInsert
	  
	  

	  
//-----------------------------------------------------	  
/**
 * Returns the highest ROWID of the table plus the given offset.
 * @param sTableName	table to look up
 * @param nField		offset added to the last ROWID
 * @return				last ROWID + nField, or nField if the table is empty or the lookup failed
 */
	public long getNextRecId(String sTableName, int nField)
		{
		  long lRetVal = 0;
		  SQLiteDatabase pDB= null;
		  Cursor pCursor 	= null;
		  
		  try
			  {
			  pDB = getPTSDBWriter();
			  // The table name is concatenated into the query. ORDER BY ROWID DESC LIMIT 1 returns
			  // at most the one highest ROWID.
			  pCursor = pDB.rawQuery("SELECT ROWID FROM " + sTableName + " ORDER BY ROWID DESC limit 1", null);
		  
			  if (pCursor!=null && pCursor.moveToFirst())
			  	{
				  lRetVal = pCursor.getLong(0);
			  	}
			  }
		  catch(Exception e2)
			  {
			  Log.d(STR_LOG_TAG, "getNextRecId: Exception - " + e2.getMessage() );
			  }
		  finally
		  	{
			  //close cusor if necessary
			  if (pCursor !=null)
				  pCursor.close();
			  
			  //close db if oepn (null on failed open)
			  if (pDB != null)
				  closePTSDBWriter();
		  	} //end try/catch?finally
		  
		  // The offset is added on every path. If the last ROWID is 41 and nField is 1, the result
		  // is 42; for an empty table or a failed query, lRetVal stays 0 and the result is just
		  // nField.
		  return(lRetVal + nField);
		} //end getNextRecId
	

	  
//-----------------------------------------------------	  
	  public String doRawSqlSingleFieldReturn(String sSqlIn)
	  	{
		  	String sRetVal 	   = "";
		  	Cursor pCursor     = null;
		  	SQLiteDatabase pDB = null;		  
		  
		  try
		  	{
			  	pDB = getPTSDBWriter();

			  	// This is a case-sensitive prefix test, true only for text beginning with "SEL"; a
			  	// lowercase "select" counts as not starting with it.
			  	boolean bIsExec = (sSqlIn !=null ?  sSqlIn.startsWith("SEL") : false);
			  	
			  	pCursor = pDB.rawQuery(sSqlIn,null);
			  
			  	//if return what we asked
			  	if (pCursor !=null && pCursor.moveToFirst() )
			  		{
			  			// Only the first column of the first row is returned, read as text.
			  			sRetVal = pCursor.getString(0);
			  		}
			  	else
			  		{
			  			//test if execute then check affected rows
			  			if (!bIsExec)
			  				{
			  					// The first cursor is closed before pCursor is reused, because the
			  					// finally block closes only the last cursor assigned.
			  					if (pCursor !=null)
			  						pCursor.close();

			  					//DELETE/UPDATE, so return number of rows changed
			  					pCursor = pDB.rawQuery("SELECT changes() AS affected_row_count", null);
			  					// changes() reports the rows touched by the most recent change on
			  					// this connection. For example, an UPDATE that modified 3 rows
			  					// yields "3". A SELECT with no rows skips this step and returns
			  					// the empty string.
			  					if (pCursor !=null && pCursor.moveToFirst() )
			  						{
			  							sRetVal = pCursor.getString(0);
			  						}	//end if query retruned anything
			  				 } //end if not select statement trying to execute
			  		}	//end if-then-else cursor retruned anything useful...
		  	}
		  catch(Exception e)
		  	{
			  	Log.d(STR_LOG_TAG, "doRawSqlSingleFieldReturn: Exception - " + e.getMessage() );
		  	} 
		  finally
		  	{
			  //close cursor if necessary
			  if (pCursor !=null)
				  pCursor.close();
			  
			  //close db if open (null on failed open)
			  if (pDB !=null)
				  closePTSDBWriter();
		  	}	//end try/catch/finally
		  
		  return(sRetVal);
	  	}	//end doRawSqlSingleFieldReturn
	  
	  
	  
	  
	}	//end class:PTS_SQLDBHelper
