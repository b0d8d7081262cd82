package com.midanor.lib.general;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

/**
 * A status dialog that tells the user what a long task (such as a record sync) is doing. It is
 * shown when it is made; its message can be changed from any thread.
 */
public class PTS_Dialog
{
	static String STR_LOG_TAG = "PTS_Dialog";

	private Activity m_pActivity = null;
	private AlertDialog m_pDialog = null;

	public PTS_Dialog(Activity pActivity, final String sTitle, final String sMessage)
	{
		m_pActivity = pActivity;
		// Views may only be made on the UI thread, and the constructor can be called from a worker
		// thread. So the creation is posted, and m_pDialog stays null until it runs.
		_runOnUiThread(new Runnable() {
			public void run() {
				m_pDialog = new AlertDialog.Builder(m_pActivity)
						.setTitle(sTitle)
						.setMessage(sMessage)
						.setCancelable(false)
						.create();
				m_pDialog.show();
			}
		});
	}

	public void setMessage(final String sMessage)
	{
		_runOnUiThread(new Runnable() {
			public void run() {
				// Posted tasks run in order, so a call after dismiss() finds null and does
				// nothing.
				if (m_pDialog != null)
					m_pDialog.setMessage(sMessage);
			}
		});
	}

	public void dismiss()
	{
		_runOnUiThread(new Runnable() {
			public void run() {
				if (m_pDialog != null)
					m_pDialog.dismiss();
				m_pDialog = null;
			}
		});
	}

	private void _runOnUiThread(Runnable pTask)
	{
		try
		{
			// Without an activity, nothing is shown and every call does nothing.
			if (m_pActivity != null)
				m_pActivity.runOnUiThread(pTask);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "Exception: " + e.getMessage());
		}
	}
}
