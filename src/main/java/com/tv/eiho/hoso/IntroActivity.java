/*
 * Splash screen that fetches remote settings and decides which screen opens next. onCreate records
 * the device's ANDROID_ID and starts loading an interstitial ad. After a 3-second delay on the
 * main thread, it runs sendingpost, whose background step uploadData requests FORM_TARGET_URL and
 * stores the response body in resultof. onPostExecute then parses resultof as JSON on the UI
 * thread and copies its values into static DeveloperKey fields. From vision_chk, vision_name and
 * sevice it opens MainActivity (possibly after the ad), a store page for an update, or ItemLink2
 * with the server's slink, and closes the splash. resultof is the only hand-off between the
 * background request and the UI step, and it stays null when no 200 body arrives.
 */
package com.tv.eiho.hoso;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class IntroActivity extends Activity {

	private static String HTTP_FIELD_BOUNDARY = "==================================";
	private static String FORM_TARGET_URL = DeveloperKey.FORM_TARGET_URL_Main_intro;
	private static String returnValue = "";
	private String code=null;
	private String msg=null;
	/**
	 * Written only by uploadData, and only on an HTTP 200 reply; null here makes onPostExecute
	 * show the connection toast and close the splash.
	 */
	private String resultof = null;
	private String userid = null;
	private String reg_id = "";
    String pre_account= "";
    String pre_password= "";
    private String gl_totalpage;
    private String vision_url;
    private String version;

    private InterstitialAd interstitial;
    private Context appContext = null;  
    private AdView mAdView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		    
		setContentView(R.layout.intro_activity);
		
		DeveloperKey.MenuOpen = "Y";
		
		Log.d("eiho1231", "234324");
		
		// The ANDROID_ID read here is the reg_id that uploadData appends to the request URL.
		reg_id = Settings.Secure.getString(getContentResolver(),
		        Settings.Secure.ANDROID_ID);
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();

		switch(metrics.densityDpi){
		case DisplayMetrics.DENSITY_LOW:
		  //ldpi
		  Log.e("DENSITY_LOW", "DENSITY_LOW");
		  break;
		case DisplayMetrics.DENSITY_MEDIUM:
		  //mdpi
		  Log.e("DENSITY_MEDIUM", "DENSITY_MEDIUM");
		  break;
		case DisplayMetrics.DENSITY_HIGH:
		  //hdpi
		  Log.e("DENSITY_HIGH", "DENSITY_HIGH");
		  break;
		case DisplayMetrics.DENSITY_XHIGH:
		  //xhdpi
		  Log.e("DENSITY_XHIGH", "DENSITY_XHIGH");
		  break;
		default:
		  //other dpi
		 break;
		}
		
		
		boolean net_flag = true;
		
		
		if(net_flag == true){
			// The Handler is created on the main thread, so run() and the AsyncTask start both
			// happen on the UI thread 3000 ms later; the stored Account and Password are read at
			// that point, not in onCreate.
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {		

					SharedPreferences sf = getSharedPreferences("account", MODE_PRIVATE);
	                pre_account = sf.getString("Account", "");
	                pre_password = sf.getString("Password", "");
	                

					// 이 부분이 종료되고 할 동작들을 작성.
					new sendingpost().execute();
					
				}
			}, 3000);
		}else{
			
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
					dialog.dismiss(); //닫기
				}
			});
			alert.setMessage("네트워크가 연결되지 않았거나 불안정한 상태입니다.");
			alert.show();			
		}	

        // 전면 광고를 생성합니다.
		interstitial = new InterstitialAd(this);
        // The ad unit comes from DeveloperKey.ADKeyMain as it is before the fetch, so a new
        // ADKeyMain from the server does not affect this ad. Loading starts now, during the delay
        // and request, so isLoaded() can already be true when onPostExecute checks it.
        interstitial.setAdUnitId(DeveloperKey.ADKeyMain);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
	}
	
    /**
     * registGCM passes appContext to GCMRegistrar, so init must run first; otherwise appContext is
     * still null.
     */
    private void init() {
        appContext = getApplicationContext();
    }
    
    private String getRegistrationId(Context context) {
        
        return null;
    }
    private void registGCM(){

        //통신(서버와 연동) 가능한 단말인가 체크
        try {
            GCMRegistrar.checkDevice(appContext);
        }catch(Exception e) {
            Log.e("torrent", "This device can't use GCM");
            return;
        }
        
        //가발급받은 reg키를 얻어온다.
        final String regId = GCMRegistrar.getRegistrationId(appContext);
        
        //만약 reg키가 없다면,
        if("".equals(regId)) {
            GCMRegistrar.register(appContext, "YOUR_GCM_SENDER_ID");
        }
        
        Log.e("torrent","ddddd="+regId);
        Toast.makeText(getApplication(), "sdfdsfsdf="+regId, Toast.LENGTH_SHORT).show();  
        
        
    }
	
	/**
	 * Shows the interstitial only when it has finished loading; otherwise the call does nothing.
	 */
	public void displayInterstitail() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
	private void uploadData() {
	       
	    try{
	    	
	    	Log.e("torrent","android_id="+reg_id);
	    	
        	// The parameters are joined with '&', so FORM_TARGET_URL must already carry a query
        	// string for the URL to be well-formed.
        	URL url = new URL(FORM_TARGET_URL+"&reg_id="+reg_id+"&date=yes"); //URL을 생성해주고 

        	HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        	conn.setDoOutput(true);
        	conn.setDoInput(true);
        	conn.setUseCaches(false);
        	conn.setRequestMethod("GET");
        	conn.setRequestProperty("Connection", "Keep-Alive");   
        	conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY); 
            DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());
            
            // The request body holds only the closing boundary line and a blank line, with no form
            // fields; every value the server receives is in the query string.
            dataOS.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--\r\n");
            
            dataOS.writeBytes("\r\n");
            dataOS.close();
            
            // Only a 200 reply is read; any other code is logged and leaves resultof unchanged.
            int responseCode = conn.getResponseCode();
            if(responseCode == HttpURLConnection.HTTP_OK) {
                    // on success
                    InputStream is = conn.getInputStream();
                    
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] byteBuffer = new byte[1024];
                    byte[] byteData = null;
                    int nLength = 0;
                    // Copies the stream in chunks of up to 1024 bytes until read returns -1; for
                    // example, a 2500-byte reply takes reads of 1024, 1024 and 452.
                    while((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                            baos.write(byteBuffer, 0, nLength);
                    }
                    byteData = baos.toByteArray();
                    
                    baos.close();
                    is.close();
                    
                    Log.e("LOG2", new String(byteData));
                    // The bytes are decoded with the platform's default charset.
                    resultof= new String(byteData);
                    
            } else {
                    // on fail
                    Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, url));
            }
            conn.disconnect();
	   
	    }catch (MalformedURLException e) {
	   	 Log.e("erroe_upload", "error_MalformedURLException");
        e.printStackTrace();
	    }catch (IOException e) {
	   	 Log.e("erroe_upload", "error_IOException");
	        e.printStackTrace();
	    }
	
	}
    
    /**
     * Runs uploadData off the UI thread; onPostExecute then runs on the UI thread and reads the
     * resultof value that uploadData left.
     */
    private class sendingpost extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
 
        @Override
        protected Void doInBackground(Void... arg0) {
        	uploadData();
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

        	// The user left the splash while it waited or fetched: nothing is shown or opened.
        	if(isFinishing()){
        		return;
        	}
        	if(resultof==null){
      		   Toast toast=Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT);
         		toast.setGravity(Gravity.CENTER, 0, 0);
         		toast.show();   
            	finish();
        	}else{
        		try {			
	        		// Any missing key or wrong type throws JSONException, which is handled as no
	        		// answer: a toast and the splash closes. DeveloperKey fields assigned before the
	        		// failing key keep their new values.
	        		JSONObject jsonObj = new JSONObject(resultof);
					
					gl_totalpage	= jsonObj.getString("totalpage"); // 정보
					DeveloperKey.linkchknum	 = jsonObj.getInt("linkchknum");
					DeveloperKey.torrentchknum = jsonObj.getInt("torrentchknum");
					DeveloperKey.naver_chknum = jsonObj.getInt("naver_chknum");
					DeveloperKey.ADKeyMainChk		 = jsonObj.getString("ADKeyMainChk");
					DeveloperKey.ADKeyMain		 = jsonObj.getString("ADKeyMain");
					DeveloperKey.ADKeyItemLink =  jsonObj.getString("ADKeyItemLink");
					DeveloperKey.ADKeyTorrentDown =  jsonObj.getString("ADKeyTorrentDown");
					DeveloperKey.notice_yn =  jsonObj.getString("notice_yn");
					DeveloperKey.notice_msg =  jsonObj.getString("notice_msg");
					
					DeveloperKey.paging_width = jsonObj.getInt("paging_width");
					DeveloperKey.paging_height = jsonObj.getInt("paging_height");
					DeveloperKey.paging_font = jsonObj.getInt("paging_font");
					
					vision_url = jsonObj.getString("vision_url");
					try {
						PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
						version = pInfo.versionName;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					Log.e("torrent","vision_name="+jsonObj.getString("vision_name")+"version="+version);
					// vision_chk is checked before sevice. For example, with vision_chk "Y",
					// vision_name "1.2" and an installed versionName "1.1", the update dialog
					// appears. If the package lookup failed, version is null, equals returns
					// false, and the dialog appears as well.
					if(jsonObj.getString("vision_chk").equals("Y")){
						if(jsonObj.getString("vision_name").equals(version)){
				            		Intent intent = new Intent(IntroActivity.this, MainActivity.class);
				                    startActivity(intent);
				                    finish();

						}else{
							AlertDialog.Builder alert = new AlertDialog.Builder(IntroActivity.this);
							alert.setPositiveButton("새로운앱을 설치합니다", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
									// vision_url is used as the store package id. If no app
									// handles market links, the exception is caught and the splash
									// still finishes.
									intent.setData(Uri.parse("market://details?id=" + vision_url));
									try {
										startActivity(intent);
									} catch (ActivityNotFoundException e) {
										e.printStackTrace();
									}
									finish();
								}
							});
							// A missing vision_msg throws here before the dialog is shown, which
							// leads to the toast and finish in the catch block.
							alert.setMessage(jsonObj.getString("vision_msg"));
							alert.show();
						}
					}else{
						if(jsonObj.getString("sevice").equals("Y")){
							// An ad that did not load (failed, or still loading) is skipped, so the splash
							// never waits for it.
							if(DeveloperKey.ADKeyMainChk.equals("Y") && interstitial.isLoaded()){
						        interstitial.show();
						        // With the ad shown, MainActivity is started only from onAdClosed.
						        interstitial.setAdListener(new AdListener() {
						        	@Override
						            public void onAdLoaded() {
						        		Log.e("torrent","메인광고... 로딩...==="+DeveloperKey.ADKeyMainChk);
							        	interstitial.show();
						            }
						        	@Override
						            public void onAdClosed() {
						            	Log.e("torrent","광고f닫힘d");
						                //광고가다닫혔을때
					            		Intent intent = new Intent(IntroActivity.this, MainActivity.class);
					                    startActivity(intent);
					                    finish();
						            }
						        });
					        }else{
					        	Intent intent = new Intent(IntroActivity.this, MainActivity.class);
					            startActivity(intent);
					            finish();
					        }
							
						}else{
							// When sevice is not "Y", the splash opens ItemLink2 with the
							// server-supplied slink as its url and an empty uid and search
							// keyword.
							Intent intent = new Intent(IntroActivity.this, ItemLink2.class);
							intent.putExtra("uid", "");
							intent.putExtra("title", "토렌트비");
							intent.putExtra("url", jsonObj.getString("slink"));
							intent.putExtra("searchkeyword", "");
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();
						}
					}
				} catch (JSONException e) {
					Log.e("torrent","메인으ddd로d 넘어갑니다.="+e);
					
					e.printStackTrace();
					Toast.makeText(getApplication(), "인터넷 연결을 확인해 주세요.", Toast.LENGTH_SHORT).show();
					finish();
				}
        	}
            
        }
    }
	@Override
	protected void onDestroy() {			
		super.onDestroy();
	}

}
