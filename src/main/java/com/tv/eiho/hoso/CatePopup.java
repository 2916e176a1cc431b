/*
 * Fetches up to 50 entries for the current DeveloperKey.uid from a server and shows each one as a
 * tappable row inside a dialog fragment. onCreateView inflates the layout, starts loading an
 * interstitial ad and runs sendingpost. Its background step calls uploadData, which stores the
 * response body in resultof. Its main-thread step parses resultof into parallel lists and builds
 * one row per entry into content_holder. Tapping a row opens a streaming link or a magnet link,
 * and shared DeveloperKey counters decide when the interstitial is shown. While the view exists, a
 * process-wide uncaught-exception handler logs crashes and drops the open connection.
 */
package com.tv.eiho.hoso;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatePopup extends DialogFragment{
	View root;
    TextView title;
    /**
     * Each row array is sized to item_uid.size() in onPostExecute, and slot i belongs to row i.
     */
    LinearLayout llayout[];
    LinearLayout llayout_ad[];
    RelativeLayout rlayout[];
    RelativeLayout elems[];
    RelativeLayout elayout;
	Button btn[];
	View.OnClickListener btnclick;
	CheckBox chk[];
	EditText edit[];
	TextView id_arr[];
	EditText content_edit;
	private TextView title2;
	String tokens[];
    private AdView mAdView;
    //전면 광고 객체를 만듭니다.
    private InterstitialAd interstitial;
    private ProgressDialog pd; 
	TextView tv[];
	ImageView id_img[];
	ImageView img[];
	TextView yong_arr[];
	private ProgressDialog progressDialog;
	
	/**
	 * The default handler that was in place before onCreateView. The replacement hands every crash
	 * on to it, and onDestroyView puts it back.
	 */
	private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
	
	/**
	 * Sets no arguments, because the fragment takes its inputs (uid, item name, ad counters) from
	 * DeveloperKey static fields.
	 */
	public static CatePopup newInstance() { 
    	  CatePopup f = new CatePopup();
    	  
    	  return f; 
    	 }
	
	
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 
		 // Do all the stuff to initialize your custom view
		 mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		 // The previous default handler is kept so the replacement can chain to it, and is put back
		 // when the view is destroyed.
		 Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandlerApplication());

		// getDialog() is null when the fragment is used as an embedded view rather than shown as a
		// dialog. requestFeature must run before the window gets content, which is why it runs
		// here, ahead of returning the view.
		if (getDialog() != null) {
	        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    }
		 
		 
	        root = inflater.inflate(R.layout.catepop, container, false);
	        Button button = (Button) root.findViewById(R.id.button2);    
	        Button btncancel = (Button) root.findViewById(R.id.button1);
	        
				

			 // The load starts early so the ad may be ready by the time a tap counter reaches its
			 // multiple. If it is not ready, that chance is skipped.
			 interstitial = new InterstitialAd(getActivity());
			 interstitial.setAdUnitId(DeveloperKey.ADKeyTorrentDown);
			 
			 AdRequest adRequest = new AdRequest.Builder().build();
			 interstitial.loadAd(adRequest);
			 

			 title2 = (TextView) root.findViewById(R.id.title);
			 title2.setText(DeveloperKey.item_nm);
			 
			 btncancel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dismiss();
					}
				});
	        // The view is returned while the request is still running, so content_holder starts
	        // empty and is filled later by onPostExecute.
	        new sendingpost().execute();	 
	    
	        return root;	        
	    }
	    
	    
		
	
	/**
	 * Prints each throwable in the cause chain into one string, walking getCause() until it
	 * returns null. The UncaughtExceptionHandlerApplication handler uses it for its log line.
	 */
	private String getStackTrace(final Throwable throwable) {
	     final Writer writer = new StringWriter();
	     final PrintWriter printWriter = new PrintWriter( writer );
	     Throwable cause = throwable;
	     while ( cause != null ) {
	          cause.printStackTrace(printWriter);
	          cause = cause.getCause();
	     }
	     final String stacktraceAsString = writer.toString();
	     printWriter.close();
	     return stacktraceAsString;
	}
	
	/**
	 * Runs on whichever thread crashed. It logs the trace, disconnects the connection uploadData
	 * may still hold, and then passes the crash to the previous default handler.
	 */
	class UncaughtExceptionHandlerApplication implements Thread.UncaughtExceptionHandler {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("torrent","예외사항="+getStackTrace(ex));

			if ( conn != null ) {
				conn.disconnect();
			}
			mUncaughtExceptionHandler.uncaughtException(thread, ex);
		}
	}
	
	//전면광고 호출!
	 public void displayInterstitail() {
			
			// A tap that reaches the counter multiple before the ad has loaded shows nothing, and
			// the ad is not queued for later.
			if(interstitial.isLoaded()){
				interstitial.show();
			}
		}
	 
/**
 * The same string serves as the boundary in the Content-Type header and as the body's closing
 * marker, so the two must stay equal.
 */
static private String HTTP_FIELD_BOUNDARY = "==================================";
	
	/**
	 * Converts dp to pixels using the display density, for example 30 dp at density 2.0 gives 60.0
	 * px. Callers cast the result to int, which drops any fraction.
	 */
	private float convertDpPixel(int dp){
		 Resources r = getResources();
		 float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()); 
		 return px;
	}
	
	EditText _edit=null;
	EditText hiddentxt = null;
	LinearLayout hiddenlay = null;
	
	
	String result ="";
	String result2 ="";
	String result3 ="";
	private String code = null;
	private String msg = null;
	private String userid = null;
	private String ma = null;
	EditText myEditText;
	String myValue = "";
	String myValue2 = "";
	boolean confirm = false;
	
	/**
	 * Kept in a field so the crash handler can disconnect it from another thread. uploadData sets
	 * it on the AsyncTask thread.
	 */
	HttpURLConnection conn;
	
	/**
	 * Sends a POST and, only on a 200 response, stores the whole body as a String in resultof.
	 * Every other outcome leaves resultof unchanged, so it stays null on a first failure. The
	 * finally block disconnects on every path, including the early returns.
	 */
	private void uploadData(String postURL) {
	        conn = null;

	        try {
	            URL url = new URL(postURL);
	            
	            conn = (HttpURLConnection) url.openConnection();
	            conn.setDoOutput(true);
	            conn.setDoInput(true);
	            conn.setUseCaches(false);
	            conn.setRequestMethod("POST");
	            conn.setRequestProperty("Connection", "Keep-Alive");
	            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY);
	            
	            // Build request
	            DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());

	            // The body holds only the closing boundary, so the request sends no form fields.
	            // The data the server needs travels in the URL query built by doInBackground.
	            dataOS.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--\r\n");
	            dataOS.writeBytes("\r\n");

	            // Classify the response code as success or an error
	            int responseCode = conn.getResponseCode();
	            // Codes of 400 and above are treated as errors. Any code below 400 other than 200
	            // (other 2xx, or 3xx) falls to the final branch and is only logged.
	            if (responseCode >= 400) {
	                // Error calling the service
	                conn.disconnect();
	            } else if (responseCode == HttpURLConnection.HTTP_OK) {

	                // Read the response fully
	                InputStream is = conn.getInputStream();
	                ByteArrayOutputStream baos = new ByteArrayOutputStream();
	                byte[] bytes = new byte[1024];	                
	                int bytesRead;
	                // Reads 1024-byte chunks until read returns -1, so bodies of any length are
	                // joined in baos.
	                while ((bytesRead = is.read(bytes)) != -1) {
	                    baos.write(bytes, 0, bytesRead);
	                }
	                

	                byte[] bytesReceived = baos.toByteArray();
	                baos.close();
	                is.close();

	                // Log the results and keep them for the list
	                Log.e("torrent",new String(bytesReceived));
	                
	                // Read by onPostExecute on the main thread. AsyncTask runs onPostExecute only
	                // after doInBackground returns, which orders this write before that read.
	                resultof = new String(bytesReceived);
	                
	                return;
	            } else {
	                // The response code is neither success nor an error
	                // Redirects are not followed, only logged
	                Log.e("torrent", String.format("Received the response code %d from the URL %s", responseCode, url));

	                return;
	            }
	        } catch (final MalformedURLException e) {
	            Log.e("torrent","error_MalformedURLException");
	            e.printStackTrace();
	        } catch (final IOException e) {
	        	Log.e("torrent","error_IOException");
	            e.printStackTrace();
	        } finally {
	            if (conn != null) {
	                conn.disconnect();
	            }
	        }

	       
	    }
	
	/**
	 * The dialog is shown before its content view is set. A BadTokenException from a window that
	 * is gone is ignored, so the caller still receives the dialog object.
	 */
	public static ProgressDialog createProgressDialog(Context mContext) {
		ProgressDialog dialog = new ProgressDialog(mContext);
		try { 
			dialog.show(); 
		} catch (WindowManager.BadTokenException e) {
		    
		}
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.progessdialog);
		return dialog;
	}
	
	
	
	/**
	 * Null means no 200 response has been received. onPostExecute then shows an error toast.
	 */
	private String resultof = null;
	
	ArrayList<String> cate_nm =  new ArrayList<String>();
	ArrayList<String> cate_uid =  new ArrayList<String>();
	
	/**
	 * nm through msg_02 are parallel lists in which index i of every list describes row i.
	 * item_uid is added last and sets the number of rows built.
	 */
	ArrayList<String> nm =  new ArrayList<String>();
	ArrayList<String> foption =  new ArrayList<String>();
	ArrayList<String> item_uid =  new ArrayList<String>();
	ArrayList<String> link =  new ArrayList<String>();
	ArrayList<String> magnet_url =  new ArrayList<String>();
	ArrayList<String> yong =  new ArrayList<String>();
	ArrayList<String> id =  new ArrayList<String>();
	ArrayList<String> msg_01 =  new ArrayList<String>();
	ArrayList<String> msg_02 =  new ArrayList<String>();
	
	
	

	
	/**
	 * Runs uploadData off the main thread, then parses the result and builds the rows on the main
	 * thread. The shared fields resultof and the lists carry data between the two steps.
	 */
	private class sendingpost extends AsyncTask<Void, Void, Void> {

		JSONObject jsonObj=null;
		JSONArray jsonArray=null;
		
		@Override
		protected void onPreExecute() {
		Log.e("torrent","여기 왔지1");
		 super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
		Log.e("torrent","여기 왔지2");
		
		// The uid is appended directly, then the page size. For example, uid "7" gives base +
		// "7&pagesize=50", so the base must end with a query key awaiting its value.
		uploadData(DeveloperKey.FORM_TARGET_URL_cate_pop2 +DeveloperKey.uid+"&pagesize=50");
		return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Log.e("torrent","여기 왔지4");
			// The popup has gone while the request ran: there is nothing to fill.
			if(getActivity() == null){
				return;
			}
			
			// On failure a toast is shown, but execution continues, so the lists may stay empty
			// and the loop below then builds zero rows.
			if(resultof ==null){
				Toast.makeText(getActivity(),"일시적인 오류 입니다. 다시 시도 해 주세요.", Toast.LENGTH_SHORT).show();
			}else{
				
				// Expects an object with a "data" array whose entries all have nine string keys.
				// getString throws on a missing key, which ends the loop, and the entries already
				// added stay. item_uid, which counts the rows, is added last, so an entry missing a
				// key adds no row.
				try {
					jsonObj = new JSONObject(resultof);

				// Getting JSON Array node
				jsonArray = jsonObj.getJSONArray("data");
				// looping through all items
				for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject c = jsonArray.getJSONObject(i);

				nm.add(c.getString("nm"));
				foption.add(c.getString("foption"));
				link.add(c.getString("link"));
				magnet_url.add(c.getString("magnet_url"));
				yong.add(c.getString("yong"));
				msg_01.add(c.getString("msg_01"));
				msg_02.add(c.getString("msg_02"));
				id.add(c.getString("id"));
				item_uid.add(c.getString("item_uid"));
				}
					
				   } catch (JSONException e1) {
				     e1.printStackTrace();
				   }	
			}
			
			//리스트 나온 결과를 넣어준다.
			
			  LinearLayout content_holder = (LinearLayout) root.findViewById(R.id.content_holder);
			
			  // Every other list got its entry before item_uid did, so each holds at least
			  // item_uid.size() items, and the get(i) calls below stay in range.
			  chk = new CheckBox[item_uid.size()];
			  img = new ImageView[item_uid.size()];
			  tv = new TextView[item_uid.size()];
			  yong_arr = new TextView[item_uid.size()];
			  id_img = new ImageView[item_uid.size()];
			  
			  rlayout = new RelativeLayout[item_uid.size()];
			  llayout = new LinearLayout[item_uid.size()];
			  llayout_ad = new LinearLayout[item_uid.size()];
			  LinearLayout parentLL = new LinearLayout(getActivity());
			  LinearLayout.LayoutParams pll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			  parentLL.setLayoutParams(pll);
			  parentLL.setOrientation(LinearLayout.HORIZONTAL);
			  btn = new Button[item_uid.size()];
			  
			  Log.e("torrent","여기 왔지3");
			  
			  RelativeLayout.LayoutParams rlParam_ad = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				
			  LinearLayout llayout_ad2 = new LinearLayout(getActivity());
			  llayout_ad2.setLayoutParams(rlParam_ad);
			  llayout_ad2.setBackgroundResource(R.drawable.dialogbox_underline);
			  
			  TextView text = new TextView(getActivity());			  
			  LinearLayout.LayoutParams  parms2_ad =  new LinearLayout.LayoutParams((int) convertDpPixel(200) , LinearLayout.LayoutParams.WRAP_CONTENT);
			  parms2_ad.setMargins(((int)convertDpPixel(5)),((int)convertDpPixel(7)), ((int)convertDpPixel(5)), ((int)convertDpPixel(5)));				  
			  text.setLayoutParams(parms2_ad);
			  text.setGravity(Gravity.CENTER_VERTICAL);
			  text.setText("dsfsdfdsfdsf");
			  text.setTextColor(Color.parseColor("#FFFFFF"));
			  
			  for(int i = 0; i < item_uid.size(); i++){
				  
				   // A final copy of i, so each click listener uses its own row's index after the
				   // loop has moved on.
				   final int count = i;
				   rlayout[i] = new RelativeLayout(getActivity());
				   llayout[i] = new LinearLayout(getActivity());
				   llayout_ad[i] = new LinearLayout(getActivity());

				   RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				   llayout[i].setLayoutParams(rlParam);
				   llayout[i].setBackgroundResource(R.drawable.dialogbox_underline);
				   img[i] = new ImageView(getActivity());
				   id_img[i] = new ImageView(getActivity());
				   
				   LinearLayout.LayoutParams  lp =  new LinearLayout.LayoutParams((int) convertDpPixel(30) , (int) convertDpPixel(30));
				   lp.setMargins(((int)convertDpPixel(5)),((int)convertDpPixel(7)),((int)convertDpPixel(5)), ((int)convertDpPixel(0)));				  
				   img[i].setLayoutParams(lp);
				   
				   LinearLayout.LayoutParams  lp_id =  new LinearLayout.LayoutParams((int) convertDpPixel(30) , (int) convertDpPixel(30));
				   lp_id.setMargins(((int)convertDpPixel(5)),((int)convertDpPixel(7)),((int)convertDpPixel(5)), ((int)convertDpPixel(0)));				  
				   id_img[i].setLayoutParams(lp_id);
				   
					// msg_02 holds the URL of the image placed in id_img, and ImageLoader fills
					// that view from the URL.
					String image_url = msg_02.get(i);				
					ImageLoader imgLoader = new ImageLoader(getActivity());					
					imgLoader.DisplayImage(image_url, id_img[i]);

				   
				   // "link" means a streaming link. Any other foption value is treated as a
				   // torrent and gets the torrent icon.
				   if(foption.get(i).equals("link") == true){
					   img[i].setImageResource(R.drawable.link);
				   } else {
					   img[i].setImageResource(R.drawable.torrent);
				   }

				   
				   tv[i] = new TextView(getActivity());
				   LinearLayout.LayoutParams  parms2 =  new LinearLayout.LayoutParams((int) convertDpPixel(200) , LinearLayout.LayoutParams.WRAP_CONTENT);
				   parms2.setMargins(((int)convertDpPixel(5)),((int)convertDpPixel(7)), ((int)convertDpPixel(5)), ((int)convertDpPixel(5)));				  
				   tv[i].setLayoutParams(parms2);
				   tv[i].setGravity(Gravity.CENTER_VERTICAL);
				   tv[i].setText(nm.get(i));
				   
				   String strColor2 = "#FFFFFF";
				   tv[i].setTextColor(Color.parseColor(strColor2));
				   
				   yong_arr[i] = new TextView(getActivity());
				   LinearLayout.LayoutParams  parms3 =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT);
				   parms3.setMargins(((int)convertDpPixel(5)),((int)convertDpPixel(15)), ((int)convertDpPixel(5)), ((int)convertDpPixel(5)));	
				   yong_arr[i].setLayoutParams(parms3);
				   yong_arr[i].setGravity(Gravity.CENTER_VERTICAL);
				   yong_arr[i].setText(" " + yong.get(i) + " ");
				   String strColor = "#00FFFF";
				   yong_arr[i].setTextColor(Color.parseColor(strColor));
				   yong_arr[i].setTextSize(11);
				   
				   llayout[i].addView(img[i]); 
				   
				   // For link rows, msg_01 sets the row's state. "Y" adds the id_img image, "N"
				   // replaces the name with a notice in yellow, and any other value replaces the
				   // name with an unchecked notice.
				   if(foption.get(i).equals("link") == true){
					   
					   if(msg_01.get(i).equals("Y") == true){
						   llayout[i].addView(id_img[i]); 
					   }else if(msg_01.get(i).equals("N") == true){
						   tv[i].setText("스트리밍 링크 사망!");			
						   String strColor22 = "#f1e387";
						   tv[i].setTextColor(Color.parseColor(strColor22));
					   }else{
						   tv[i].setText("#기타_사망여부 체크 안됨");			
					   }
				   }
				   
				   llayout[i].addView(tv[i]);
				   
				   // The yong label is added only to torrent rows, after the name.
				   if(foption.get(i).equals("link") == true){
					   
				   }else{
					   llayout[i].addView(yong_arr[i]);
				   }

				   
				   llayout[i].setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {
							
							// Link rows marked "Y" or "N" open inside the app through ItemLink2.
							// Any other msg_01 value hands the raw link to an external ACTION_VIEW
							// handler.
							if(foption.get(count).equals("link") == true){
								if(msg_01.get(count).equals("Y") == true ||
										msg_01.get(count).equals("N") == true){
									
									Intent intent2 = new Intent(getActivity(), ItemLink2.class);
									intent2.putExtra("uid", "");
									intent2.putExtra("title", DeveloperKey.item_nm);
									intent2.putExtra("url", link.get(count));
									intent2.putExtra("searchkeyword", "");
									// CLEAR_TOP reuses an ItemLink2 already on the back stack and
									// removes whatever is above it, instead of stacking another
									// copy.
									intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent2);	
									
									// The link counter is shared across popups through a static
									// field. With linkchknum 3, the 3rd, 6th, 9th… in-app link
									// taps call displayInterstitail. linkchknum must not be zero,
									// or the modulo throws.
									DeveloperKey.linkchknumindex = DeveloperKey.linkchknumindex + 1;
									
									if(DeveloperKey.linkchknumindex % DeveloperKey.linkchknum == 0){
										
										Log.e("torrent","광고" + link.get(count));
										
										displayInterstitail();
									}
									
								}else{									
									// The raw link is handed to whatever app handles ACTION_VIEW
									// for it.
									Intent i = new Intent(Intent.ACTION_VIEW);				
									Uri u = Uri.parse(link.get(count));
				    				i.setData(u);
				    				startActivity(i);				
								}								   	
							}else{ //토렌트...
								//유토렌트 앱이 스맛폰에 설치되어 있는지 확인한다.
								boolean utorrentInstalled = isAppInstalled("com.utorrent.client");
								// The row counts as downloadable if either torrent client package
								// is installed.
								boolean utorrentProInstalled = isAppInstalled("com.utorrent.client.pro");
								
								// With neither client installed, the dialog offers to open the
								// store page instead of the magnet link.
								if(utorrentInstalled != true && utorrentProInstalled != true){
									
									new AlertDialog.Builder(arg0.getContext()).setTitle("uTorrent 앱이 설치되어 있지 않습니다").setMessage("구글플레이에서 설치 하시겠습니까?").setIcon(android.R.drawable.ic_menu_save).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
										
											//여기다 실제 설치 할것을 적용한다.
											
											DeveloperKey.torrentchknumindex = DeveloperKey.torrentchknumindex + 1;
											Log.e("torrent","DeveloperKey.torrentchknumindex = " + DeveloperKey.torrentchknumindex);
											// torrentchknumindex is shared by this install path
											// and the download path below, so taps from both count
											// toward the same multiple of torrentchknum.
											if(DeveloperKey.torrentchknumindex % DeveloperKey.torrentchknum == 0){
												displayInterstitail();
											}	
											
											String name="https://play.google.com/store/apps/details?id=com.utorrent.client";
											Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(name));
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											// setPackage limits the intent to the store app, so
											// the page is not opened in a browser.
											intent.setPackage("com.android.vending");
											startActivity(intent);
											
											dialog.dismiss();
										}
									}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
																			
											dialog.dismiss();
										}
									}).show();
											
									// Logged as soon as the dialog is shown, before the user
									// answers it.
									Log.e("torrent", "토렌트 깔렸네 노설치");
									
								}else{
									
									
									AlertDialog.Builder alert = new AlertDialog.Builder(arg0.getContext());
									alert.setTitle(nm.get(count)).setMessage("다운로드 하시겠습니까?").setIcon(android.R.drawable.ic_menu_save).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
																			
											
											// Each confirmed download sets a fresh listener whose
											// onAdLoaded does nothing.
											interstitial.setAdListener(new AdListener() {
												 @Override
												 public void onAdLoaded() {
												 }
											});
											
											
											 DeveloperKey.torrentchknumindex = DeveloperKey.torrentchknumindex + 1;
											 Log.e("torrent","DeveloperKey.torrentchknumindex = " + DeveloperKey.torrentchknumindex);
											 if(DeveloperKey.torrentchknumindex % DeveloperKey.torrentchknum == 0){
												
												 displayInterstitail();
											 } 
											
											// The magnet URL goes to whichever installed app
											// handles it. NEW_TASK lets it start outside this
											// activity's task.
											Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(magnet_url.get(count)));	
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(intent);
										
											dialog.dismiss();
										}
									}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
																			
											dialog.dismiss();
										}
									}).show();
								}
							}
						}
					});
				   
				   // Rows are added in response order, so the first JSON entry appears at the top.
				   content_holder.addView(llayout[i]);
				   
			  }
			  
			return;
		}

		
	}
	
	/**
	 * The handler that onCreateView put in place gives way to the one before it, so closed popups
	 * are not kept by the process-wide handler.
	 */
	@Override
	public void onDestroyView() {
		// The previous handler is restored only if ours is still installed, so a handler set later
		// by other code is not overwritten.
		if (Thread.getDefaultUncaughtExceptionHandler() instanceof UncaughtExceptionHandlerApplication) {
			Thread.setDefaultUncaughtExceptionHandler(mUncaughtExceptionHandler);
		}
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
	    Log.e("torrent","onDestroy()");
	    
	    super.onDestroy();
	    
	 }	  
	
	
	/**
	 * The framework re-creates fragments through a public no-argument constructor, so it must
	 * stay.
	 */
	public CatePopup() {
			
	}
	
	//안드로이드폰에 특정앱이 설치되어 있는지 학인해준다.
	boolean isAppInstalled(String strAppPackage)
	{
		// Needs the fragment to be attached, since getActivity() supplies the PackageManager. It
		// is called only from row taps, while the popup is showing.
		PackageManager pm = getActivity().getPackageManager();
		try
		{
			//패키지 매니저로 부터 등록 되어있는 프로그램들을 가져온다.
			PackageInfo packageInfo = pm.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
			//해당 어플이 등록 되어 있는지 리턴한다.
			if(packageInfo != null)
			{return true;}
		}catch(PackageManager.NameNotFoundException e)
		{return false;}
		return false;
	}
	
}
