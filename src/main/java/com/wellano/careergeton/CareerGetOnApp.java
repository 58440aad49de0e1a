/*
 * Keeps app-wide session state (login flag, user id, user name and a list of QuestionModel
 * objects) on the application object, so every activity reads and writes the same values.
 */
package com.wellano.careergeton;

import android.app.Application;

import java.util.ArrayList;

public class CareerGetOnApp extends Application{

	private ArrayList<QuestionModel> pquestionList;
	public boolean isLoggedIn = false;
	public String user_id = null;
	public String name = null;
	
	public CareerGetOnApp()
	{
		super();
		// Starting with an empty list means getPquestionList returns a list, not null, until a
		// caller sets another value.
		setPquestionList(new ArrayList<QuestionModel>());
	}
	
	public void setIsLoggedIn (boolean aIslogin){
	  this.isLoggedIn = aIslogin;
	}
	
	public boolean getIsLoggedIn (){
	  return this.isLoggedIn;
	}
	public void setUserId (String u_id){
		  this.user_id = u_id;
	}
	
	public String getUserId_2 (){
		  return this.user_id;
	}
	
	public void setUserName (String username){
		  this.name = username;
	}
	
	public String getName (){
		 return this.name;
	}

	public ArrayList<QuestionModel> getPquestionList() {
		return pquestionList;
	}

	public void setPquestionList(ArrayList<QuestionModel> pquestionList) {
		this.pquestionList = pquestionList;
	}
}
