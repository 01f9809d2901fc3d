/*
 * Shows the signed-in user's profile and lets them change name, surname, gender, birthday or
 * password. onCreate resolves the display language and user id, wires the toolbar, drawer and
 * bottom menu, then starts getLoginControl and getUserProfile as AsyncTasks against
 * Settings.Service endpoints. getUserProfile turns the server's JSON into User records, fills the
 * labels from the first record and attaches click listeners that open edit screens or a date
 * picker. A picked date goes to setBirthday, which posts it and, on success, starts a fresh
 * getUserProfile. The profile and birthday tasks share the progress bar and the window's
 * FLAG_NOT_TOUCHABLE flag: each sets them in onPreExecute and clears them when it finishes.
 */
package com.jalvaza.bistvapp;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.bistvapp.App_Code.SaveUserControl;
import com.jalvaza.bistvapp.App_Code.Settings;
import com.jalvaza.bistvapp.App_Code.Starting;
import com.jalvaza.bistvapp.App_Code.User;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects StartActivity.starting to hold at least one entry before onCreate runs, because
 * setUpToolbar reads starting.get(0) without a size check.
 */
public class UserProfileActivity extends AppCompatActivity {
	
	/**
	 * Shown together with FLAG_NOT_TOUCHABLE while a profile or birthday request runs, so the user
	 * cannot tap views whose data is being replaced.
	 */
	ProgressBar linlaHeaderProgress;  
	private Toolbar toolbar;
	/**
	 * The empty list created here is replaced in onCreate by a reference to
	 * StartActivity.starting, so both activities read the same list object.
	 */
	ArrayList<Starting> starting = new ArrayList<Starting>();
	BottomNavigationView bottomNavigationView;
	SessionManagement session;
	/**
	 * Stays empty unless the session reports a login in onCreate. It is URL-encoded into the UID
	 * query parameter or placed in the JSON body of every request.
	 */
	String userid="";
	TextView txprofilenametitle;
	TextView txprofilename;
	TextView txprofilesurnametitle;
	TextView txprofilesurname;
	TextView txuserprofileemailtitle;
	TextView txuserprofileemail;
	TextView txuserprofilegendertitle;
	TextView txuserprofilegender;
	TextView txuserprofilebirtdatetitle;
	TextView txuserprofilebirtdate;
	LinearLayout btnnamechange;
	LinearLayout btnsurnamechange;
	LinearLayout btngenderchange;
	LinearLayout btnbirthdaychange;
	Button btnchangepasswordbtn;
	LangManagement lang_;
	/**
	 * Sent as LANG with every request so the server returns labels in that language; onCreate
	 * overwrites it with the value stored by LangManagement.
	 */
	String lang="tr";
	/**
	 * One list shared by every setBirthday run: doInBackground clears it, refills it and returns
	 * this same object, so onPostExecute reads the list that a later run would clear again.
	 */
	final ArrayList<SaveUserControl> saveusercontrol= new ArrayList<SaveUserControl>();
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile);
		// Must be assigned before setUpToolbar, which reads the sponsor from starting.get(0).
		starting=StartActivity.starting;
		setUpToolbar();
		// Runs after setUpToolbar because the drawer is bound to the toolbar that setUpToolbar
		// looks up.
		setUpDrawer();
		
		lang_=new LangManagement(getApplicationContext());
		// When no language has been stored yet, one is chosen from the device locale and saved: a
		// Turkish locale stores "tr" and any other stores "en", so a German device gets "en".
		if(!lang_.checkValue().equals("true")){
			if(Locale.getDefault().getLanguage().equals("tr"))
			{
				lang_.createValues("tr");	
			}
			else{
				lang_.createValues("en");
			}
		}
		
		HashMap<String, String> values = lang_.getValues();
				
		// Read after the check above so that a value has been created on first launch before it is
		// fetched.
		lang= values.get("lang").toString();
				
		session = new SessionManagement(getApplicationContext());
		// userid is filled only when checkLogin returns the string "true"; otherwise the requests
		// below go out with an empty UID.
		if(session.checkLogin().equals("true")){
			HashMap<String, String> user_ = session.getUserDetails();       	
			userid = user_.get("uid");
    	}
		
		 // Started before the profile load. If the server reports the login as invalid, this task
		 // logs the user out and closes the activity.
		 new getLoginControl().execute();
		
		linlaHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        // Starts hidden with touch enabled; getUserProfile's onPreExecute shows it again and
        // blocks touch while the profile loads.
        linlaHeaderProgress.setVisibility(View.GONE); 
		 getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			
		 //Menu
	    	bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);
	    	// Builds the bottom menu through the shared Settings helper, passing this activity and
	    	// R.id.menu_account.
	    	Settings.setupBottomNavigationView(bottomNavigationView,getApplicationContext(),UserProfileActivity.this,R.id.menu_account);
	    //Menu
		
		new getUserProfile().execute();
	}
	
	/**
	 * Looks up the toolbar for setUpDrawer, adds a sponsor logo when the starting data has a
	 * sponsor, and makes the app logo return to the home screen.
	 */
	private void setUpToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);		
		
		// Only the first sponsor is shown, and only when the list is not empty; otherwise the
		// imageView7 container keeps its layout visibility.
		if(starting.get(0).getsponsor().size()>0){
			LinearLayout imageView7=(LinearLayout)findViewById(R.id.imageView7);
			imageView7.setVisibility(View.VISIBLE);
			ImageView imgSponsor = new ImageView(getApplicationContext());
			imgSponsor.setImageBitmap(starting.get(0).getsponsor().get(0).getbitmaplogo());
		
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			
			Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
		            .getDefaultDisplay();
		    DisplayMetrics outMetrics = new DisplayMetrics();
		    display.getMetrics(outMetrics);
		    		
			// The logo is a quarter of the screen width and half as tall: on a 1080-pixel-wide
			// screen that gives 270 by 135 pixels.
			params.width = outMetrics.widthPixels/4;
			params.height = params.width /2;
			params.gravity=Gravity.CENTER;											
			imgSponsor.setLayoutParams(params); 
			imageView7.addView(imgSponsor);
			// Clicking opens a browser only when the sponsor has a non-empty link; an empty link
			// leaves the logo without a click handler.
			if(!starting.get(0).getsponsor().get(0).getlink().equals("")){
				imgSponsor.setOnClickListener(new View.OnClickListener() { 
			        @Override
			        public void onClick(View v) {
				  
				      Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(starting.get(0).getsponsor().get(0).getlink()));
	                  startActivity(browserIntent);                } });
			}
		}
		// Tapping the app logo opens HomeActivity and finishes this activity, so Back does not
		// return here.
		ImageView v = (ImageView) findViewById(R.id.bislogo);
		v.setOnClickListener(new View.OnClickListener() { 
	        @Override
	        public void onClick(View v) {
	        	
		      Intent homeact=new Intent(getApplicationContext(),HomeActivity.class);						
			  startActivity(homeact);
			  finish();			} });
			
	}
		
	/**
	 * Finds the NavigationDrawerFragment declared in the layout and binds it to the DrawerLayout
	 * and the toolbar; toolbar must already be set, which is why setUpToolbar runs first.
	 */
	private void setUpDrawer() {
		NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getFragmentManager()
				.findFragmentById(R.id.fragmentmenu);
		drawerFragment.setUpNavigationDrawer((DrawerLayout) findViewById(R.id.drawerLayout), toolbar);
	}
	
	/**
	 * Loads the profile with a GET to getUserInfo, builds User records from the reply and binds
	 * them to the views. It runs on start and again after each successful birthday change.
	 */
	class getUserProfile extends AsyncTask<String, String, ArrayList<User>>{
		
		 @Override 
		  protected void onPreExecute() {
			 // Blocks touch on the whole window until onPostExecute clears the flag on every path.
			 getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			 linlaHeaderProgress.setVisibility(View.VISIBLE);  	
			 super.onPreExecute();
		 }
		  
		@Override
		protected ArrayList<User> doInBackground(String... params) { 
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 20000;
			// Both limits are in milliseconds, so connecting and each socket read may each wait up
			// to 20 seconds.
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 20000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
         
			// A new list is filled and returned for each load. The click listeners below read
			// result.get(0) at click time, so each set of listeners keeps the list it was given.
			final ArrayList<User> user = new ArrayList<User>();
			User Usr;
			Usr=new User();
			//Connect to the website 
			String URL = "";
        	try {
        		// Only userid is URL-encoded. lang is appended as stored, so with an id of 42 the
        		// query ends in "getUserInfo?UID=42&LANG=tr&TYPE=android".
        		URL = Settings.Service+ "getUserInfo?UID="+URLEncoder.encode(userid, "UTF-8")+"&LANG="+lang+"&TYPE=android";
			
				HttpGet httpPost = new HttpGet(URL);
				HttpResponse httpResponse;      
              
				try {
					httpResponse = httpclient.execute(httpPost);
				} catch (org.apache.http.conn.ConnectTimeoutException e) {
					// A connect timeout returns null. In onPostExecute, result.size() then
					// throws inside the try and the error toast is shown. A read timeout
					// reaches the outer catch, which also returns null.
					return null;
				}
		         // Any status other than 200 skips parsing and returns the empty list, so the
		         // screen keeps its layout texts and no error toast appears.
		         int status = httpResponse.getStatusLine().getStatusCode();
		         
		         if (status == HttpStatus.SC_OK)
		         {
		             // Receive response as inputStream
		             HttpEntity entity = httpResponse.getEntity();
		             
		             if (entity != null) {
		                 // get response content and convert it to json string
		                 InputStream instream;
		        
		                 instream = entity.getContent();
		                 String result = Settings.convertStreamToString(instream);
		                 // try parse the string to an object
		                 
		                 JSONObject json;
		                 JSONArray nameArray;
		                 try {
		                	json=new JSONObject(result);
		                	// The getUserInfoResult field holds a JSON array as a string, so it is
		                	// parsed a second time. Every key read below must be present, because
		                	// getString throws JSONException for a missing key.
		                	nameArray= new JSONArray(json.getString("getUserInfoResult"));
		                 	  for (int i = 0; i < nameArray.length(); i++) {
	        			        	
	        			          JSONObject item = nameArray.getJSONObject(i);
	        			          User c = new User();
	        			          c.setLANG(item.getString("LANG"));
	        			          c.setUID(item.getString("UID")); 
	        			          c.setname(item.getString("name"));
	        			          c.setsurname(item.getString("surname"));
	        			          c.setgender(item.getString("gender"));
	        			          c.setgendertext(item.getString("gendertext"));
	        			          c.setbirthday(item.getString("birthday")); 
	        			          c.setemail(item.getString("email"));
	        			          c.settxtnametitle(item.getString("txtnametitle"));
	        			          c.settxtsurnametitle(item.getString("txtsurnametitle")); 
	        			          c.settxtemailtitle(item.getString("txtemailtitle"));
	        			          c.settxtgendertitle(item.getString("txtgendertitle"));
	        			          c.settxtbirtdatetitle(item.getString("txtbirtdatetitle")); 
        			        	  c.setbtnchangepasswordtitle(item.getString("btnchangepasswordtitle"));
        			        	  c.setsavepagetext(item.getString("savepagetext"));
	        			          c.setsavebuttontext(item.getString("savebuttontext"));
	        			          c.setmaletext(item.getString("maletext"));
		        			      c.setfemaletext(item.getString("femaletext"));
		        			      c.setmaleid(item.getString("maleid"));
		        			      c.setfemaleid(item.getString("femaleid"));
		        			      c.setselectdatetext(item.getString("selectdatetext"));
		        			      c.setdateok(item.getString("dateok"));
		        			      c.setdateno(item.getString("dateno")); 
		        			      c.setcurrentpasswordtext(item.getString("currentpasswordtext"));
		        			      c.setnewpasswordtext(item.getString("newpasswordtext"));
			        			  c.setnewpasswordagaintext(item.getString("newpasswordagaintext"));
			        			  c.setpasswordmessage(item.getString("passwordmessage"));			        			  
	        			          user.add(c);
                		}
                     } catch (JSONException e) {
                	    	// Records added before the failing item stay in the list, so a partly
                	    	// parsed reply can still show the first profile.
                	    	e.printStackTrace();
                	  }
                 
                 instream.close();
             }
         }
		    
	    }catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {
			// Runs on every exit, including the early return null paths, so the client's
			// connections are released each time.
			httpclient.getConnectionManager().shutdown();
		}
		// An empty list, from a non-200 status, a missing entity or a JSON error, reaches
		// onPostExecute as size zero and leaves the views unchanged.
		return user;
		
		}

		@Override
		protected void onPostExecute( final ArrayList<User> result) {
			super.onPostExecute(result);	
			try {
		          // Only the first record is used. An empty list skips all binding, and a null
		          // result throws here and is reported by the toast in the catch.
		          if (result.size() > 0) {
	        			  
		        	 txprofilenametitle = (TextView) findViewById(R.id.userprofilenametitle);
		        	 txprofilenametitle.setText(result.get(0).gettxtnametitle());
		    		  // Each view loads the same font asset with its own createFromAsset call.
		    		  Typeface face2 = Typeface.createFromAsset(getApplicationContext()
		    				    .getAssets(), "fonts/Exo2-Regular-400.ttf");
		    		  txprofilenametitle.setTypeface(face2);		    		  
		    		  
		    		  txprofilename= (TextView) findViewById(R.id.userprofilename);
		    		  txprofilename.setText(result.get(0).getname());
		    		  Typeface face7 = Typeface.createFromAsset(getApplicationContext()
		    				    .getAssets(), "fonts/Exo2-Regular-400.ttf");
		    		  txprofilename.setTypeface(face7);
		    		  
		    		 
		    		  txprofilesurnametitle = (TextView) findViewById(R.id.userprofilesurnametitle);
		    		  txprofilesurnametitle.setText(result.get(0).gettxtsurnametitle());
		    		  Typeface face9 = Typeface.createFromAsset(getApplicationContext()
		    				    .getAssets(), "fonts/Exo2-Regular-400.ttf");
		    		  txprofilesurnametitle.setTypeface(face9);
		    		  
		    		  txprofilesurname = (TextView) findViewById(R.id.userprofilesurname);
		    		  txprofilesurname.setText(result.get(0).getsurname());
		    		  Typeface face10 = Typeface.createFromAsset(getApplicationContext()
		    				    .getAssets(), "fonts/Exo2-Regular-400.ttf");
		    		  txprofilesurname.setTypeface(face10);
		    		  
		    		  btnchangepasswordbtn = (Button) findViewById(R.id.changepasswordbtn);
		    		  // The password button is set visible here, once a profile record has
		    		  // arrived.
		    		  btnchangepasswordbtn.setVisibility(View.VISIBLE);
		    		  btnchangepasswordbtn.setText(result.get(0).getbtnchangepasswordtitle());
		    		  Typeface face11 = Typeface.createFromAsset(getApplicationContext()
		    				    .getAssets(), "fonts/Exo2-Regular-400.ttf");
		    		  btnchangepasswordbtn.setTypeface(face11);
	
		    		  // ChangePasswordActivity receives only the localized labels and message. The
		    		  // extras come from result at click time, so they reflect the load that
		    		  // attached this listener.
		    		  btnchangepasswordbtn.setOnClickListener(new View.OnClickListener() {

		  		        @Override
		  		        public void onClick(View v) {
		  		        	Intent newpass=new Intent(getApplicationContext(),ChangePasswordActivity.class);		  		        
		  		        	newpass.putExtra("currentpasswordtext", result.get(0).getcurrentpasswordtext());
		  		        	newpass.putExtra("newpasswordtext", result.get(0).getnewpasswordtext());
		  		        	newpass.putExtra("newpasswordagaintext", result.get(0).getnewpasswordagaintext());
		  		        	newpass.putExtra("passwordmessage", result.get(0).getpasswordmessage());
		  		        	newpass.putExtra("buttontext", result.get(0).getsavebuttontext());
		  		        	startActivity(newpass);
		  		        	

		  		        }
		  		    });				    		  
		    		  
		    		  txuserprofileemailtitle = (TextView) findViewById(R.id.userprofileemailtitle);
		    		  txuserprofileemailtitle.setText(result.get(0).gettxtemailtitle());
		    		  Typeface face15 = Typeface.createFromAsset(getApplicationContext()
		    				    .getAssets(), "fonts/Exo2-Regular-400.ttf");
		    		  txuserprofileemailtitle.setTypeface(face15);
		    		  
		    		  txuserprofileemail = (TextView) findViewById(R.id.userprofileemail);
		    		  txuserprofileemail.setText(result.get(0).getemail());
		    		  Typeface face16 = Typeface.createFromAsset(getApplicationContext()
		    				    .getAssets(), "fonts/Exo2-Regular-400.ttf");
		    		  txuserprofileemail.setTypeface(face16);
		    		  
		    		  txuserprofilegendertitle = (TextView) findViewById(R.id.userprofilegendertitle);
		    		  txuserprofilegendertitle.setText(result.get(0).gettxtgendertitle());
		    		  Typeface face17 = Typeface.createFromAsset(getApplicationContext()
		    				    .getAssets(), "fonts/Exo2-Regular-400.ttf");
		    		  txuserprofilegendertitle.setTypeface(face17);
		    		  
		    		  txuserprofilegender = (TextView) findViewById(R.id.userprofilegender);
		    		  txuserprofilegender.setText(result.get(0).getgendertext());
		    		  Typeface face18 = Typeface.createFromAsset(getApplicationContext()
		    				    .getAssets(), "fonts/Exo2-Regular-400.ttf");
		    		  txuserprofilegender.setTypeface(face18);
		    		  
		    		  txuserprofilebirtdatetitle = (TextView) findViewById(R.id.userprofilebirthdatetitle);
		    		  txuserprofilebirtdatetitle.setText(result.get(0).gettxtbirtdatetitle());
		    		  Typeface face19 = Typeface.createFromAsset(getApplicationContext()
		    				    .getAssets(), "fonts/Exo2-Regular-400.ttf");
		    		  txuserprofilebirtdatetitle.setTypeface(face19);
		    		  
		    		  txuserprofilebirtdate= (TextView) findViewById(R.id.userprofilebirthdatename);
		    		  txuserprofilebirtdate.setText(result.get(0).getbirthday());
		    		  Typeface face20 = Typeface.createFromAsset(getApplicationContext()
		    				    .getAssets(), "fonts/Exo2-Regular-400.ttf");
		    		  txuserprofilebirtdate.setTypeface(face20);
		    		  
		    		  btnnamechange = (LinearLayout) findViewById(R.id.btnnamechange);
		    		  // The name, surname and gender buttons open UserProfileEditActivity with the
		    		  // same label extras; they differ only in "key" and the current "value" they
		    		  // pass.
		    		  btnnamechange.setOnClickListener(new View.OnClickListener() {

		    		        @Override
		    		        public void onClick(View v) {
		    		        	
		    		        	Intent editprofile=new Intent(getApplicationContext(),UserProfileEditActivity.class);
		    		        	editprofile.putExtra("key", "name");
		    		        	editprofile.putExtra("value",result.get(0).getname());
		    		        	editprofile.putExtra("message",result.get(0).getsavepagetext());
		    		        	editprofile.putExtra("buttontext",result.get(0).getsavebuttontext());
		    		        	editprofile.putExtra("maletext",result.get(0).getmaletext());
		    		        	editprofile.putExtra("femaletext",result.get(0).getfemaletext());
		    		        	editprofile.putExtra("maleid",result.get(0).getmaleid());
		    		        	editprofile.putExtra("femaleid",result.get(0).getfemaleid());
		    		        	editprofile.putExtra("selectdatetext",result.get(0).getselectdatetext());
		    		        	editprofile.putExtra("dateok",result.get(0).getdateok());
		    		        	editprofile.putExtra("dateno",result.get(0).getdateno());
		    		        	startActivity(editprofile);
		    		        	
        		        }
        		    });
		    		  
		    		  btnsurnamechange = (LinearLayout) findViewById(R.id.btnsurnamechange);
		    		  btnsurnamechange.setOnClickListener(new View.OnClickListener() {

	    		        @Override
	    		        public void onClick(View v) {
	    		        	
	    		        	Intent editprofile=new Intent(getApplicationContext(),UserProfileEditActivity.class);
	    		        	editprofile.putExtra("key", "surname");
	    		        	editprofile.putExtra("value",result.get(0).getsurname());
	    		        	editprofile.putExtra("message",result.get(0).getsavepagetext());
		    		        editprofile.putExtra("buttontext",result.get(0).getsavebuttontext());
	    		        	editprofile.putExtra("maletext",result.get(0).getmaletext());
	    		        	editprofile.putExtra("femaletext",result.get(0).getfemaletext());
		    		        editprofile.putExtra("maleid",result.get(0).getmaleid());
	    		        	editprofile.putExtra("femaleid",result.get(0).getfemaleid());
	    		        	editprofile.putExtra("selectdatetext",result.get(0).getselectdatetext());
		    		        editprofile.putExtra("dateok",result.get(0).getdateok());
	    		        	editprofile.putExtra("dateno",result.get(0).getdateno());
	    		        	startActivity(editprofile);
	    		        	

	    		        }
	    		    });
	    		  
		    		  btngenderchange = (LinearLayout) findViewById(R.id.btngenderchange);
		    		  btngenderchange.setOnClickListener(new View.OnClickListener() {

	    		        @Override
	    		        public void onClick(View v) {
	    		        	
	    		        	Intent editprofile=new Intent(getApplicationContext(),UserProfileEditActivity.class);
	    		        	editprofile.putExtra("key", "gender");
	    		        	// Passes the gender code from getgender, not the display text shown in
	    		        	// the view, so the edit screen can match it against maleid and
	    		        	// femaleid.
	    		        	editprofile.putExtra("value",result.get(0).getgender());
	    		        	editprofile.putExtra("message",result.get(0).getsavepagetext());
	    		        	editprofile.putExtra("buttontext",result.get(0).getsavebuttontext());
	    		        	editprofile.putExtra("maletext",result.get(0).getmaletext());
	    		        	editprofile.putExtra("femaletext",result.get(0).getfemaletext());
	    		        	editprofile.putExtra("maleid",result.get(0).getmaleid());
	    		        	editprofile.putExtra("femaleid",result.get(0).getfemaleid());
	    		        	editprofile.putExtra("selectdatetext",result.get(0).getselectdatetext());
	    		        	editprofile.putExtra("dateok",result.get(0).getdateok());
	    		        	editprofile.putExtra("dateno",result.get(0).getdateno());
	    		        	startActivity(editprofile);
	    		        	

	    		        }
	    		    });
	    		  
		    		  btnbirthdaychange = (LinearLayout) findViewById(R.id.btnbirthdaychange);
		    		  // Birthday is edited in place with a DatePickerDialog instead of the edit
		    		  // screen, and the chosen date is saved by setBirthday.
		    		  btnbirthdaychange.setOnClickListener(new View.OnClickListener() {

	    		        @Override
	    		        public void onClick(View v) {
	    		        	
	        		        DatePickerDialog.OnDateSetListener mDateSetListener =new DatePickerDialog.OnDateSetListener() {
	        			
	        		        	@Override
	        		        	public void onDateSet(@NonNull DatePicker view, int year, int month, int day) {    						
	        		        		
	        		        		
	        		        		// DatePicker months start at zero, so one is added. The date
	        		        		// is sent unpadded as day.month.year: 5 March 1991 becomes
	        		        		// "5.3.1991".
	        		        		new setBirthday().execute(day + "." + (month+1) + "." + year);
	        			
	        		        	}
	        		        };
	    		    		 
	    		    		// current birthday is stored as day.month.year
	        		        int year = 1990;
	        		        int month = 1;
	        		        int day = 1;
	        		        try{
	        		        	// The split uses an escaped dot because split takes a regex.
	        		        	// "05.03.1991" gives year 1991, month 3 and day 5; an empty
	        		        	// birthday leaves a single part, so dateSplit[2] throws and the
	        		        	// defaults are used.
	        		        	String[] dateSplit = result.get(0).getbirthday().split("\\.");
	        			
	        		        	year = Integer.parseInt(dateSplit[2].toString());
	        		        	month = Integer.parseInt(dateSplit[1].toString());
	        		        	// DatePickerDialog expects a zero-based month, so March (3) is
	        		        	// passed as 2.
	        		        	month=month-1;
	        		        	day = Integer.parseInt(dateSplit[0].toString());
	        		        }
	        		        catch (Exception em)
	        		        {
	        		        	// parts parsed before the failure are kept, the rest use the defaults
	        		        }
	        		        
	
	        		        
	        		        DatePickerDialog dialog = new DatePickerDialog(UserProfileActivity.this, mDateSetListener,
	        		                year, month, day);
	        		        dialog.setTitle(result.get(0).getselectdatetext());
	        		       
	        		        // Passing the dialog as its own button listener changes only the
	        		        // labels: DatePickerDialog's own click handling still sends the picked
	        		        // date to mDateSetListener on the positive button.
	        		        dialog.setButton(DialogInterface.BUTTON_POSITIVE, result.get(0).getdateok(), dialog);     
	        		        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, result.get(0).getdateno(), dialog);
	        			        
	        		        dialog.show();
	    		    		}
	    		    });

			}
			} catch (Exception e) {
	          // Catches any failure while binding, including a null result from a timeout, and
	          // shows the error toast with the exception message.
	          Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + e.getMessage(), Toast.LENGTH_LONG).show(); 
	        }   
														
			// Runs after both the success and the error path, so touch is always restored and the
			// progress bar hidden.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			linlaHeaderProgress.setVisibility(View.GONE);
		}
		
		@Override 
		protected void onProgressUpdate(String... text) {
	    }


	}
	
	
	/**
	 * Sends the new birthday as JSON to setUserBirthday and reports the server's answer. On
	 * success it reloads the profile so the new date is shown.
	 */
	class setBirthday extends AsyncTask<String, String, ArrayList<SaveUserControl>>{
		
		 @Override 
		  protected void onPreExecute() {
			 // Blocks touch while the save runs. On success the reload's getUserProfile clears the
			 // flag; every other path clears it at the end of onPostExecute.
			 getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			 linlaHeaderProgress.setVisibility(View.VISIBLE);  	
			 super.onPreExecute();
		 }
		  
		@Override
		protected ArrayList<SaveUserControl> doInBackground(String... params) { 
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 20000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 20000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
         
			String value=params[0];
			// Cleared first so the answer from a previous save is not shown again if this request
			// fails before parsing.
			saveusercontrol.clear();
			SaveUserControl sep = new SaveUserControl();
				try{
				
					JSONObject json1 = new JSONObject();    

					json1.put("UID", userid);
					json1.put("LANG", lang);
					json1.put("TYPE", "android");
					// The date is URL-encoded inside the JSON body. Digits and dots are left
					// unchanged by URLEncoder, so "5.3.1991" is sent as written.
					json1.put("birthday", URLEncoder.encode(value.toString(), "UTF-8"));
					
					HttpPost httpPost = new HttpPost(Settings.Service+"setUserBirthday"); 
					
					StringEntity se1 = new StringEntity(json1.toString()); 
					se1.setContentEncoding("UTF-8"); 
					se1.setContentType("application/json"); 
					
					httpPost.setEntity(se1); 
					
					HttpResponse httpResponse = null;  
					try {
						httpResponse = httpclient.execute(httpPost);
					} catch (org.apache.http.conn.ConnectTimeoutException e) {
						// A null result makes result.size() throw in onPostExecute, which shows
						// the error toast with the exception message.
						return null;
						}
			         // Other I/O failures skip to the outer catch and return the cleared list,
			         // which onPostExecute reports with the generic error toast.
			         int status = httpResponse.getStatusLine().getStatusCode();
			         
			         if (status == HttpStatus.SC_OK)
			         {
			             // Receive response as inputStream
			             HttpEntity entity = httpResponse.getEntity();
			             
			             if (entity != null) {
			                 // get response content and convert it to json string
			                 InputStream instream;
			        
			                 instream = entity.getContent();
			                 String result = Settings.convertStreamToString(instream);
			                 // try parse the string to an object
			                 
			                 JSONArray nameArray;
							try {
								
								// This reply is a plain JSON array of objects with "save" and
								// "value". save is lower-cased before Boolean.valueOf, so "True"
								// counts as success and any text other than "true" as failure.
								nameArray = new JSONArray(result);
		        			        for (int i = 0; i < nameArray.length(); i++) {
		        			        	
		        			          JSONObject item = nameArray.getJSONObject(i);
		        			          sep = new SaveUserControl();
		        			          sep.setsave (Boolean.valueOf(item.getString("save").toLowerCase()));
		        			          sep.setvalue(item.getString("value")); 
		        			          
		        			          saveusercontrol.add(sep);
		        			        }
								} catch (JSONException e) {
									e.printStackTrace();
								}
			                 
			                 instream.close();
			             }
			         }
			    
				}catch (Exception e) {
					e.printStackTrace();
				}finally {
					httpclient.getConnectionManager().shutdown();
				}
		    // The shared list is returned even after an error, so an empty list rather than null
		    // marks a failed save.
		    return saveusercontrol;
		
		}

		@Override
		protected void onPostExecute( final ArrayList<SaveUserControl> result) {
			super.onPostExecute(result);	
			try {
		          if (result.size() > 0) {
	        			  
		        	  // Only the first entry decides. Its value is shown as a toast on both
		        	  // success and failure.
		        	  if(result.get(0).getsave()){
		        		  Toast.makeText(getApplicationContext(), "" + result.get(0).getvalue(), Toast.LENGTH_LONG).show();  
		        		  new getUserProfile().execute();
		        		  // The reload restores touch and hides the progress bar when it finishes.
		        		  return;
		        	  }else{
		        		  Toast.makeText(getApplicationContext(), "" + result.get(0).getvalue(), Toast.LENGTH_LONG).show();  
		          }
			} else {
		          Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. ", Toast.LENGTH_LONG).show(); 
	        }   
			} catch (Exception e) {
	          Toast.makeText(getApplicationContext(), "İşlem sırasında hata oluştu. " + e.getMessage(), Toast.LENGTH_LONG).show(); 
	        }   
			
			// Reached by the failure, empty and exception paths; the success path returned early
			// and leaves this to the reload.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			linlaHeaderProgress.setVisibility(View.GONE);
		}
		
		@Override 
		protected void onProgressUpdate(String... text) {
	    }


	}
	
	
	/**
	 * Asks the chkLogin endpoint whether the stored session is still valid and closes the activity
	 * when it is not.
	 */
	class getLoginControl extends AsyncTask<String, String, String>{
		
		 @Override 
		  protected void onPreExecute() {
			 
			 super.onPreExecute();
		 }
		  
		@Override
		protected String doInBackground(String... params) { 
			
			// Stays empty when no one is logged in, or when the request or parsing fails, and
			// onPostExecute treats an empty value as not "false".
			String chk="";
			
			// No request is made without a local login; the empty chk then leads onPostExecute to
			// finish the activity.
			if(session.checkLogin().equals("true")){
				HttpParams httpParameters = new BasicHttpParams();
	        	int timeoutConnection = 20000;
	        	HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	        	int timeoutSocket = 20000;
	        	HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
	        	DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
             
	        	
	        	// Making HTTP Request
	        	
	        	try {
    		        
	    	        	
	    	        	HttpGet httpPost = new HttpGet(Settings.Service+ "chkLogin?UID="+URLEncoder.encode(userid, "UTF-8")+"&LANG="+lang+"&TYPE=android");
	    	            HttpResponse httpResponse;
	    	            
	    	            try {
	    	            	httpResponse = httpclient.execute(httpPost);
	    	            } catch (org.apache.http.conn.ConnectTimeoutException e) {
	    	            	// A null result makes result.equals throw in onPostExecute. The
	    	            	// exception is only printed, so the activity stays open after a
	    	            	// connect timeout.
	    	            	return null;
	    	            }
	    	            int status = httpResponse.getStatusLine().getStatusCode();
	    	        
	    	            if (status == HttpStatus.SC_OK)
	    	            {
	    	                // Receive response as inputStream
	    	                HttpEntity entity = httpResponse.getEntity();
	    	                	   
	    	                if (entity != null) {
	    	                    // get response content and convert it to json string
	    	                    InputStream instream;
	    	           
	    	                    instream = entity.getContent();
	    	                    String result = Settings.convertStreamToString(instream);
	    	                    // try parse the string to a JSON object
	    	                    JSONObject json;

	    		                 
	    	                    try {
	    	                    	json=new JSONObject(result);
	    	                    	// Compared as a string in onPostExecute: only the exact value
	    	                    	// "false" ends the session.
	    	                    	chk=json.getString("chkLoginResult").toString();
	    	                    	
	    	                    	
	    	                    } catch (JSONException e) {
	    	                    	e.printStackTrace();
	    	                  }

	    	                    instream.close();
	    	                }
	    	            }
	    	  }catch (Exception e) {
	    				e.printStackTrace();
	    	  }finally {
	    				httpclient.getConnectionManager().shutdown();
	    	  }
			}
			return chk;
		}

		@Override
		protected void onPostExecute( final String result) {
			super.onPostExecute(result);	
			
				try {
					// Logs out only when the session is still marked as logged in, then closes the
					// screen.
					if(result.equals("false")){
						if(session.checkLogin().equals("true")){
							session.logoutUser(); 
							finish();
						}
					}
					
					// Runs even when the server answer was not "false", so an activity opened
					// without a local login closes as soon as this task finishes.
					if(!session.checkLogin().equals("true")){
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		
		@Override 
		protected void onProgressUpdate(String... text) {
		}
	}

}
