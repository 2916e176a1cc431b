/*
 * Shows a web page inside this activity, with an ad banner, a loading dialog and a JavaScript
 * bridge named "Android" that lets the page show toasts and dialogs, start calls and outside
 * links, close the screen and download files. onCreate reads the uid, title, url and searchkeyword
 * extras, builds the custom action bar, loads the ads, then loads url into the WebView, whose
 * client keeps same-host links in the view and hands all others to other apps. A download starts
 * in anddown, which stores the file name and extension in fields and runs DownloadThread in the
 * background. The thread reports back through the mAfterDown handler, and showDownloadFile reads
 * those same fields to open the saved file with a type that matches its extension.
 */
package com.tv.eiho.hoso;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.app.eiho.diet.util.TouchableWrapper;
import com.dobmob.doblist.DobList;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ItemLink2  extends SherlockFragmentActivity implements TouchableWrapper.UpdateMapAfterUserInterection{

	
	private ItemAdapter_item adapter_item=null;
	private ActionBar actionBar;
	private String uid,title,url,searchkeyword = "";
	private TextView topf;
	/**
	 * Time of the last back press that showed the exit guide, in milliseconds; 0 means the next
	 * press always shows the guide first.
	 */
	private long backKeyPressedTime = 0;
	/**
	 * Kept so the guide toast can be cancelled when the second back press closes the screen.
	 */
	private Toast toast;
    private ProgressDialog pd;
    private WebView mWebView;
	 private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
	 private ArrayList<Items> arrayItem = new ArrayList<Items>();
		private int psize = 10;
		private Items item;
		private DobList dobList;
		private ListView list;
		private int cur_page = 1;
		private ImageView noItems;
		private String gl_num,gl_totalpage,resultof = null;
		private String DamgiClick = "no";
		private int delete_int = 0;
		private  AdView mAdView;
		 private InterstitialAd interstitial;
		private String MainDownAdCheck_outAll = "Y";

	
		MySQLiteOpenHelper helper;
		SQLiteDatabase db ;
		
		private ProgressDialog dialog;
		
		
		
		ProgressBar loadingBar;
		
	    /**
	     * fileURL, file_nm and File_extend are set by anddown and read later by showDownloadFile,
	     * so the open step always uses the last requested download.
	     */
	    String fileURL = "";
		String file_nm = "";                        
		String File_extend = "";                        
		String Save_folder = "/Download";
		 /**
		  * Stays null unless external storage is mounted when onCreate runs.
		  */
		 String Save_Path ;                        
		 DownloadThread dThread;
		 
		 
	 private ProgressDialog progressDialog;
		
	    private String MainDownurl,MainDownfile_01=null;
	    
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			
			// All four extras are read with equals or passed on, so the caller must supply each of
			// them; searchkeyword must not be null, because equals is called on it.
			Intent it 	= getIntent();
			uid 		= it.getExtras().getString("uid");
			title 		= it.getExtras().getString("title");
			url 		= it.getExtras().getString("url");
			searchkeyword 	= it.getExtras().getString("searchkeyword");
			
			
			
			actionBar = getSupportActionBar();
			actionBar.setCustomView(R.layout.abs_layout);
	        actionBar.setIcon(R.drawable.transicon);
	        actionBar.setDisplayShowTitleEnabled(false);
	        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	        actionBar.setDisplayHomeAsUpEnabled(false);

			View v = getSupportActionBar().getCustomView();
			topf = (TextView) v.findViewById(R.id.top_title);
			
			

			if(!searchkeyword.equals("")){
				topf.setText("\ufffd???????\ufffd\ufffd(" + gl_num + "):" + searchkeyword);
			}else{
				topf.setText(Html.fromHtml(title));
			}  	
			
			
			// The action bar views are looked up before the content view is set; the WebView and
			// ad views are only found after this call.
			setContentView(R.layout.activity_item_link2);
	        
			// One AdRequest is built and used for both the interstitial and the banner; the
			// interstitial loads in the background and is shown only through displayInterstitail.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(DeveloperKey.ADKeyItemLink);
			
			mAdView = (AdView)findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			
		     mAdView.loadAd(adRequest);
		    
		    
		    // The loading dialog is cancelable; it is also dismissed by the WebView client when
		    // the page finishes.
		    pd = ProgressDialog.show(this, "", DeveloperKey.msg_01, true, true, new DialogInterface.OnCancelListener() {

				public void onCancel(DialogInterface dialog) {
					pd.dismiss();
				}
			});
		    
			Button AllPlayBtn = (Button) v.findViewById(R.id.item_allplay);
			AllPlayBtn.setVisibility(View.VISIBLE);
			
			ImageView drawerBtn = (ImageView) v.findViewById(R.id.drawerbtn);
			drawerBtn.setImageResource(R.drawable.awwor);
			
			TextView Damgi_count = (TextView)v.findViewById(R.id.damgi_count);
			// The count comes from the shared static list DeveloperKey.ArrDamgi_Uid, so it
			// reflects entries added on other screens at the time this screen opens.
			Damgi_count.setText(Integer.toString(DeveloperKey.ArrDamgi_Uid.size()));
			Button Damgilist = (Button) v.findViewById(R.id.damgilist); 
			
			ImageView icon_number_round = (ImageView)v.findViewById(R.id.icon_number_round);
			
			TextView fulldisplay = (TextView) v.findViewById(R.id.fulldisplay);
			fulldisplay.setVisibility(View.VISIBLE);
			fulldisplay.setOnClickListener(new View.OnClickListener() {

				// Switches to landscape with the window flagged full screen; nothing in this class
				// sets the ad and action bar visible again.
				public void onClick(View v) {
					// 광고와 액션바를 숨기고 가로 전체화면으로 전환
					mAdView.setVisibility(View.GONE);
					actionBar.hide();
			    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    		
				}
			});
			
			Button gongyu = (Button) v.findViewById(R.id.gongyu);
			gongyu.setVisibility(View.GONE);
			Button searchbtn = (Button)v.findViewById(R.id.searchbtn);
			searchbtn.setVisibility(View.GONE);
			
			// Both this icon and the Damgilist button open Allplay with toption "damgi"; the icon
			// sends uid "0" while the button sends this screen's uid, and both only show a toast
			// when the list is empty.
			icon_number_round.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(DeveloperKey.ArrDamgi_Uid.size() > 0){
						Intent it = new Intent(getApplication(), Allplay.class);
						it.putExtra("uid", "0");
						it.putExtra("title", "??\ufffd\ufffd\u6e72\uacd5?\ufffd\ufffd??\ufffd\ufffd??\ufffd\ufffd("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
						it.putExtra("toption", "damgi");
						startActivity(it);
					}else{
						Toast.makeText(getApplicationContext(), "??\ufffd\ufffd\u6e72\uacd5?\ufffd\ufffd\u6fe1\uc579?\ufffd\ufffd ?\ufffd????????\ufffd\ufffd??\ufffd\ufffd??\ufffd\ufffd", Toast.LENGTH_SHORT).show();
					}
							
				}
			});
			Damgilist.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(DeveloperKey.ArrDamgi_Uid.size() > 0){
						Intent it = new Intent(getApplication(), Allplay.class);
						it.putExtra("uid", uid);
						it.putExtra("title", "??\ufffd\ufffd\u6e72\uacd5?\ufffd\ufffd??\ufffd\ufffd??\ufffd\ufffd("+Integer.toString(DeveloperKey.ArrDamgi_Uid.size())+")");
						it.putExtra("toption", "damgi");
						startActivity(it);
					}else{
						Toast.makeText(getApplicationContext(), "??\ufffd\ufffd\u6e72\uacd5?\ufffd\ufffd\u6fe1\uc579?\ufffd\ufffd ?\ufffd????????\ufffd\ufffd??\ufffd\ufffd??\ufffd\ufffd", Toast.LENGTH_SHORT).show();
					}
							
				}
			});
			
	        // Loads an empty URL before finishing so the page stops its current loading.
	        drawerBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mWebView.loadUrl("");
					finish();
				}
			});
			
	        AllPlayBtn.setVisibility(View.GONE);
	        // The button is hidden above, so this listener only runs if the view is made visible
	        // elsewhere.
	        gongyu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it = new Intent(getApplication(), NoticeList.class);
					
					it.putExtra("uid", "230");
					it.putExtra("title", "?\ube23\u7531?");
					it.putExtra("searchkeyword", "");
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
					startActivity(it);
				}
			});
			
			// 외부 저장소가 있으면 다운로드 저장 경로를 지정
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// For example, with storage at /storage/emulated/0 the path becomes
				// /storage/emulated/0/Download.
				Save_Path = Environment.getExternalStorageDirectory().getAbsolutePath() + Save_folder;
			}
			
			// Must run before any mWebView call below, because setLayout is what assigns the
			// field.
			setLayout();
			
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.setWebViewClient(new WebClient());
			// Exposes WebAppInterface to page scripts as window.Android; only methods marked
			// @JavascriptInterface can be called.
			mWebView.addJavascriptInterface(new WebAppInterface(this), "Android");
			
			  WebSettings webSettings = mWebView.getSettings();

		        webSettings.setJavaScriptEnabled(true);
		        
		        mWebView.loadUrl(url);
		        
		        mWebView.setWebChromeClient(new WebChromeClient());
		        // This client is set last, so its shouldOverrideUrlLoading and onPageFinished are
		        // the ones in effect for every page load.
		        mWebView.setWebViewClient(new Callback());
			

		}
		/**
		 * Shows the interstitial only once its asynchronous load has finished; earlier calls do
		 * nothing.
		 */
		public void displayInterstitail(){
			if(interstitial.isLoaded())
			{
				interstitial.show();
			}
		}
		
		private void showGuide() {
			 
			 toast = Toast.makeText(getApplication(),DeveloperKey.msg_04,Toast.LENGTH_SHORT);
		 	 toast.show();
		}
		/**
		 * Two presses within 2000 ms close the screen; for example, presses at 10000 and 11500
		 * exit, while a second press at 12500 only shows the guide again and restarts the window.
		 */
		@Override
		 public void onBackPressed() {
		 
		         // 2초 안에 다시 누르면 종료, 아니면 안내 메시지 표시
		         if ( System.currentTimeMillis() > backKeyPressedTime + 2000 ) {
		        	 // Records the time of this press and returns, so the exit branch below needs
		        	 // a second press.
		        	 backKeyPressedTime = System.currentTimeMillis();showGuide();return;
		         }
		 
		         // Stops the page by loading an empty URL, then finishes and cancels the guide
		         // toast still on screen.
		         if ( System.currentTimeMillis() <= backKeyPressedTime + 2000 ) {
		         mWebView.loadUrl("");
		         finish();
		         toast.cancel();}
		         finish();
		          
		     }
		
		  //웹뷰 구현
	    private void setLayout() {
			// Binds the WebView from the layout; used by onCreate right after setContentView.
			mWebView = (WebView) findViewById(R.id.webview);			
		}
	    /**
	     * Loads every link in the same WebView and returns true, so no outside app is ever asked
	     * to open it.
	     */
	    private class WebViewClientClass extends WebViewClient {//페이지 이동
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        
		        return true;
		    }
		}
	    
		/**
		 * Callback of TouchableWrapper.UpdateMapAfterUserInterection; this activity does nothing
		 * on it.
		 */
		@Override
		public void onUpdateMapAfterUserInterection() {
			
		}
		 /**
		  * Decides per link whether the WebView or another app opens it, and dismisses the loading
		  * dialog when a page finishes.
		  */
		 private class Callback extends WebViewClient{
		        @Override
		  public boolean shouldOverrideUrlLoading(WebView view, String url) {
		            Log.e("torrent", "ddfdf?\ufffd\ufffd\uacd7\ub586??\ufffd\ufffd");
		   // 처음 연 페이지의 호스트 안에서만 이 웹뷰(Android 브리지)로 이동하고, 다른 사이트는 밖의 앱으로 연다
		   if(TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ItemLink2.this.url).getHost())){
		   // A link whose host equals the host of the first loaded url returns false, so the
		   // WebView loads it itself and the Android bridge stays reachable.
		   return(false);
		   }
		   // Any other host, or a scheme such as tel: or market:, is handed to whichever app
		   // handles ACTION_VIEW.
		   try {
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		   } catch (ActivityNotFoundException e) {
		    e.printStackTrace();
		   }
		   // Returns true even when no app could open the link, so the WebView never loads an
		   // outside address itself.
		   return(true);
		  }

		  @Override
		  public void onPageFinished(WebView view, String url) {
		   Log.e("torrent", "??\ufffd\ufffd?\ufffd\ufffd\uacd5\uac79");
		   pd.dismiss();             
		  }
		              
		 }
		 
		 /**
		  * Shows the loading dialog at page start and dismisses it on finish or error.
		  */
		 class WebClient extends WebViewClient {
		 		
		 		@Override
		 		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		 			super.onPageStarted(view, url, favicon);
		 			  pd.show(); 
		 			  Log.e("torrent", "??\ufffd\ufffd?\ufffd\ufffd\uacd7\ub586??\ufffd\ufffd");
		 		}
		 		
		     @Override
		  public void onPageFinished(WebView view, String url) {
		   Log.e("torrent", "??\ufffd\ufffd?\ufffd\ufffd\uacd5\uac79");
		   pd.dismiss();        	   
		  }
		     
		     @Override
			  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			   Log.e("torrent", "??\ufffd\ufffd?\ufffd\ufffd\uacd7\ubfc9??\ufffd\ufffd");
			   pd.dismiss();        	   
			  }
		     

		    };
		    
		    
		    /**
		     * Methods called from page scripts; per WebView rules they run on a background bridge
		     * thread, not the UI thread.
		     */
		    public class WebAppInterface{
		      
				 Context mContext;
				 WebAppInterface(Context c) {
			            mContext = c;
			        }
				 @JavascriptInterface
				 public void showToast(String toast){
				
					 Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
				 }
				 @JavascriptInterface
				 public void call(String number){
					 // Starts a direct call to the number given by the page.
					 Intent call = new Intent(Intent.ACTION_CALL,Uri.parse("tel:/"+number));
					 startActivity(call);	
				 }
				 
				 @JavascriptInterface
				 public void interneturl(String url)  {
			          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			          startActivity(intent);
			    }
				 
				 
			    /**
			     * Called from the page to fetch fileURL/file_nm into Save_Path, or to offer to
			     * open the file when it is already there.
			     */
			    @JavascriptInterface
			    public void anddown(String fileURL, String file_nm, String File_extend) {
			    
			     // 저장 폴더 밖을 가리키는 파일 이름은 처리하지 않음
			     if(!isInsideFolder(new File(Save_Path), new File(Save_Path + "/" + file_nm)))
			      return;
			     
			     // Saved before starting so the later open step in showDownloadFile knows which
			     // file and type to use.
			     ItemLink2.this.fileURL   = fileURL;
			     ItemLink2.this.file_nm   =file_nm;
			     ItemLink2.this.File_extend   =File_extend;
			     // 저장 폴더가 없으면 생성
			     File dir    = new File(Save_Path);
			     // mkdir creates only the last folder level, so the parent storage folder must
			     // already exist.
			     if(!dir.exists() )
			      dir.mkdir();
			     
			     // 파일이 없을 때만 다운로드, 있으면 바로 열기 안내
			     File f = new File(Save_Path + "/" + file_nm);
			     // The server address is fileURL plus "/" plus file_nm, and the local file keeps
			     // the same name inside Save_Path.
			     if(!f.exists()) {
			     dThread    = new DownloadThread(fileURL + "/" + file_nm, Save_Path + "/" + file_nm);
			     dThread.start();
			     
			     Toast.makeText(mContext, "파일을 다운로드 합니다.", Toast.LENGTH_SHORT).show();
			    	}else{
							// The file already exists, so no download runs and the alert offers to
							// open it right away.
							AlertDialog.Builder alert = new AlertDialog.Builder(ItemLink2.this);
				   			
				            alert.setPositiveButton("진행", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									showDownloadFile();
								}
							});
				            
					   		alert.setMessage("다운이 완료 되었습니다. \n\n '출처를 알 수 없는 앱' 체크 해 주셔야  \n\n 원활히 진행됩니다. ");
					   	    alert.show();
			    	}
		  
			    }

				 /**
				  * Only the "home" target acts: it returns to MainActivity, clearing activities
				  * above it, and closes this one; other targets are ignored.
				  */
				 @JavascriptInterface
				 public void PageMovie(String url, String target, String bid, String room_id) {
					 
				    if(target.equals("home")){
				    	Intent it = new Intent(ItemLink2.this, MainActivity.class);
						it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(it);
						finish();
				    }
				}

				   
				 @JavascriptInterface
				 public void  Android_finish(String obj){
					 
					 // Only "1" closes this screen; every other value leaves it open.
					 if(obj.equals("1")){
						 finish();
					}else if(obj.equals("2")){
						
						
					}else if(obj.equals("3")){
						
						
					}
					
				}
				 
				 /**
				  * Shows msg with one confirm button; when option is "close" the screen also
				  * closes after the button is pressed.
				  */
				 @JavascriptInterface
				 public void AndroidAlert(String msg, final String option){
					 
						AlertDialog.Builder alert = new AlertDialog.Builder(ItemLink2.this);
			   			
			            alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								if(option.equals("close")){
									finish();
								}
							}
						});
			            
				   		alert.setMessage(msg);
				   	    alert.show();
				}

				
		}
		    

			/**
			 * Created on the UI thread together with the activity, so handleMessage runs there and
			 * may show toasts and dialogs posted from DownloadThread.
			 */
			Handler mAfterDown = new Handler(){ // 핸들러를 통해 UI변경                        
			     public void handleMessage(Message msg){        
			     
			                // A non-zero what means the download failed; only the error toast is
			                // shown and no open prompt appears.
			                if(msg.what != 0) {
			                	Toast.makeText(getApplicationContext(), DeveloperKey.msg_10, Toast.LENGTH_SHORT).show();
			                	return;
			                }
			                // Success: after the toast, the alert's confirm button opens the file
			                // through showDownloadFile.
			                Toast.makeText(getApplicationContext(), "/Download 폴더에 다운로드 완료 ", Toast.LENGTH_SHORT).show();
			   			
			                AlertDialog.Builder alert = new AlertDialog.Builder(ItemLink2.this);
				   			
				            alert.setPositiveButton("진행", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									showDownloadFile();
								}
							});
				            
					   		alert.setMessage("다운이 완료 되었습니다. \n\n '출처를 알 수 없는 앱' 체크 해 주셔야  \n\n 원활히 진행됩니다. ");
					   	    alert.show();
			   	
				    }              
			};                
			
			/**
			 * Copies one remote file to one local path off the UI thread, then sends 0 (done) or 1
			 * (failed) to mAfterDown.
			 */
			class DownloadThread extends Thread{    // 다운로드를 담당하는 쓰레드 클래스        
				 
			     
			     String ServerUrl;        // 서버에 있는 파일 경로
			     String LocalPath;        // 단말기에 저장될 파일 경로

			     
			     DownloadThread( String serverPath, String localPath ) {

	                 ServerUrl    = serverPath;        
	                 LocalPath    = localPath;
	                 
			     }
			     
			     @Override
			    	public void run() {                            // 쓰레드가 시작되면 콜백되는 메서드
			    	
			    	 // Set true only after every byte is written and the streams are closed, so
			    	 // any exception leaves it false.
			    	 boolean done = false;
			    	 HttpURLConnection conn = null;
			    	 InputStream is = null;
			    	 FileOutputStream fos = null;
			    	 try {
	                    
	                        URL imgurl = new URL(ServerUrl);
	                        conn = (HttpURLConnection)imgurl.openConnection();
	                        // 파일 크기와 상관없이 고정 크기 버퍼로 나누어 받음
	                        byte[] tmpByte = new byte[8192];
	                        is = conn.getInputStream();
	                        File file = new File( LocalPath );
	                        fos = new FileOutputStream(file);
	                        
	                        // Reads 8192 bytes at most per pass and writes exactly the count read;
	                        // a 20000-byte file takes passes of 8192, 8192 and 3616 bytes.
	                        for (;;) {
	                            int Read = is.read( tmpByte );
	                            // read returns -1 at end of stream, which ends the loop.
	                            if (Read <= 0) {
	                                break;
	                            }
	                            fos.write( tmpByte, 0, Read );
	                        }
	                        is.close();
	                        fos.close();
	                        conn.disconnect();
	                        done = true;

	                    } catch (MalformedURLException e) {
	                        Log.e("ERROR1", e.getMessage());        // 주소가 잘못 되었을 경우
	                       
	                    } catch (IOException e) {
	                        Log.e("ERROR2", e.getMessage());        // 접속이 안 되었을 경우
	                        e.printStackTrace();
	                       
	                    } finally {    // 도중에 실패해도 스트림과 연결을 닫음
	                        try { if (is != null) is.close(); } catch (IOException e) { }
	                        try { if (fos != null) fos.close(); } catch (IOException e) { }
	                        if (conn != null) conn.disconnect();
	                    }
			    	 
			    	 // A failed or partial download is deleted so that a later anddown call does
			    	 // not find the file and skip the download.
			    	 if(!done) {
			    		 new File(LocalPath).delete();    // 받다 만 파일은 남기지 않음
			    	 }
			     	mAfterDown.sendEmptyMessage(done ? 0 : 1);    // 다운로드가 끝나면 핸들러로 완료(0) 또는 실패(1) 메세지를 보내서 처리함                            
			 }
			 
			} //DownloadThread class end
			
			/**
			 * Returns true only when file resolves to a path strictly inside base; for example,
			 * base /sdcard/Download with name "../a.apk" resolves to /sdcard/a.apk and fails.
			 */
			private boolean isInsideFolder(File base, File file) {
				try {
					String basePath = base.getCanonicalPath();
					String filePath = file.getCanonicalPath();
					// The trailing separator stops a sibling folder such as /sdcard/Download2 from
					// matching the prefix /sdcard/Download.
					return filePath.startsWith(basePath + File.separator);
				} catch (IOException e) {
					return false;
				}
			}
			
			/**
			 * Opens the file named by the file_nm and File_extend fields with an ACTION_VIEW
			 * intent whose type comes from the extension.
			 */
			private void showDownloadFile() {
		        Intent intent = new Intent();
		        intent.setAction(android.content.Intent.ACTION_VIEW);
		        File file = new File(Save_Path + "/" + file_nm);
		        
		        // Comparisons are exact and case-sensitive; only "JPG" is also accepted in upper
		        // case, so "PNG" or "MP3" fall through to the generic type.
		        if(File_extend.equals("mp3")){
		        		intent.setDataAndType(Uri.fromFile(file), "audio/*");
		        
		        } else if(File_extend.equals("mp4")){ 
		        	
		        	 intent.setDataAndType(Uri.fromFile(file), "video/*");
		        	
		        } else if(File_extend.equals("jpg") || File_extend.equals("jpeg") || File_extend.equals("JPG") || File_extend.equals("gif") || File_extend.equals("png") || File_extend.equals("bmp")){
		            intent.setDataAndType(Uri.fromFile(file), "image/*");
		            
		        } else if(File_extend.equals("txt")) {
		            intent.setDataAndType(Uri.fromFile(file), "text/*");
		            
		        } else if(File_extend.equals("doc") || File_extend.equals("docx")) {
		            intent.setDataAndType(Uri.fromFile(file), "application/msword");
		            
		        } else if(File_extend.equals("xls") || File_extend.equals("xlsx")) {
		            intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
		            
		        } else if(File_extend.equals("ppt") || File_extend.equals("pptx")) {
		            intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-powerpoint");
		            
		        } else if(File_extend.equals("pdf")) {
		            intent.setDataAndType(Uri.fromFile(file), "application/pdf");
		            
		        } else if(File_extend.equals("apk")) {
		            // The package type hands the file to the system installer, which the alert
		            // text asks the user to allow.
		            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		        } else {
		            intent.setDataAndType(Uri.fromFile(file), "*/*");
		        }
		       
		        // Launched without a chooser or try block; if no app handles the type, the
		        // exception goes uncaught.
		        startActivity(intent);
			}
		

}
