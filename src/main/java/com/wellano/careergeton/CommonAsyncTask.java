/*
 * Runs one request in the background, optionally behind a non-cancelable progress dialog, and
 * routes the reply to an OnResponseListener on the UI thread. The "method" entry of the passed
 * parameter map selects RestClient.doGet for "GET" and API.networkOperation for anything else.
 */
package com.wellano.careergeton;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonAsyncTask extends AsyncTask<Map<String, Object>, String, String>{

	private String message;
	private Context context;
	private OnResponseListener responder;
	private ProgressDialog dialog;
	
	public CommonAsyncTask(Context context,String message,OnResponseListener responder)
	{
		this.message = message;
		// An empty message means no dialog is created; onPreExecute and onPostExecute test the
		// same condition, so dialog is touched only when it exists. message must not be null.
		if(!this.message.equals("")){
			dialog = new ProgressDialog(context);
			dialog.setMessage(message);
		}
		this.responder = responder;
		this.context = context;
	}
	
	protected void onPreExecute()
	{
		try
		{
			if(!this.message.equals("")){
				dialog.setCancelable(false);
				dialog.show();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected String doInBackground(Map<String, Object>... params) {
		
		String result = null;
		// A task cancelled before this point returns null.
		if(!isCancelled())
		{
			// Only the first map is used; any further arguments are ignored.
			Map<String,Object> passed_params = params[0];

			String url=(String)passed_params.get("url");
			Log.d("TEST", " Length"+params.length);
			Map<String,Object> method_params=(Map<String,Object>)passed_params.get("method_parameters");
			String method = (String) method_params.get("method");
			if(method.equals("GET"))
			{
				result = RestClient.doGet(url);
			}
			else{
				result = API.networkOperation(passed_params, this.context);
			}
		}
		return result;
	}
	
		
		 protected void onPostExecute(final String output)
		 {
		     
			 if(!this.message.equals(""))
			 {
				 dialog.hide();
			     dialog.dismiss();
			 }
		    
			 
			 try {
				 
				 Log.d("JSON", output);
				 // Expects a JSON object with a lowercase "status". "ok" calls onSuccess and
				 // "error" calls onFailure; any other value calls neither. A reply that is no such
				 // object, such as networkOperation's error array, calls onFailure.
				 JSONObject json_data=new JSONObject(output);
				 if (json_data.getString("status").equals("ok"))
				 {
					 responder.onSuccess("SUCCESS", output);
				 }
				 
				 if (json_data.getString("status").equals("error"))
				 {
					 responder.onFailure("ERROR", output);
				 }
				 
			} catch (JSONException e) {
				e.printStackTrace();
				responder.onFailure("ERROR", output);
			}
		 }
	
	
	public interface OnResponseListener{
		
		public void onSuccess(String message,String response);
		public void onFailure(String message,String response);
	}

	
}
