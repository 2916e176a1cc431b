/*
 * Lists Items as rows from listitem_torrent, each with its name plus yong in cyan brackets, a
 * matched list name and a category, and loads file_01 into the row's image. Tapping the row builds
 * a new interstitial ad and starts loading it, then uses isAppInstalled to check whether either of
 * two torrent client packages is present. If one is, a confirm dialog tries displayInterstitail
 * and then opens magnet_url with ACTION_VIEW. If neither is, a dialog offers to open the client's
 * page in the store app. Row taps are handled entirely here, so getView never invokes
 * adptCallback.
 */
package com.tv.eiho.hoso;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class ItemAdapter_torrent extends ArrayAdapter<Items>{
	   private ArrayList<Items> arrayItem;
	   private Context context;
	   private ActionBar actionBar;
	   private Context ctx;
	   ViewHolder holder;
 	   ViewHolder viewHolder = null;
	   DisplayImageOptions options;
	   int layoutResourceId;
	   ImageLoader imageLoader;
	   MySQLiteOpenHelper helper;  
	   SQLiteDatabase db;
	   String[] imageUrls;
	   private AdView mAdView;
		/**
		 * Replaced by a new ad on every row tap, so displayInterstitail acts on the ad created by
		 * the most recent tap.
		 */
		private InterstitialAd interstitial;
	   
	   public ItemAdapter_torrent(Context context, int textViewResourceId, ArrayList<Items> objects) {
	      super(context, textViewResourceId, objects);
	      this.arrayItem = objects;
	      this.context = context;
	   }
	   
	   /**
	    * View 값 설정하는 adapter의 메소드들을 재정의하는 인터페이스
	    * 이벤트 핸들러 객체를 파라미터로 설정하여 사용
	    * 
	    * Caller(Activity, etc)에서 인터페이스를 구현으로 리스너 함수에서 View 값 설정 (View, OnClick등)
	    *
	    */
	   public interface onButtonClickListener {
	      public void onButton1Click (Items arrayItem, View v, int position);
	      public void onButton2Click (Items arrayItem, View v, int position); 
	      public void onButton3Click (Items arrayItem, View v, int position); 
	      public void onButton4Click (Items arrayItem, View v, int position); 
	   }
	   
	   private onButtonClickListener adptCallback = null;
	   
	   public void setOnButtonClickListener(onButtonClickListener e) {
	      adptCallback = e;
	   }

		@Override
	   public View getView(final int position, View convertView, final ViewGroup parent) {

			View v = convertView;
			// Inflates only when no recycled row is passed; damgi and position go into the holder
			// at that point, while file_01 is set on every bind below.
			if(v == null) {
				LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = li.inflate(R.layout.listitem_torrent, null);
				
				holder = new ViewHolder();
				final Items item = arrayItem.get(position);
				
				holder.damgi = (ImageView) v.findViewById(R.id.damgi);
				holder.position = position;
				
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			final Items items = arrayItem.get(position);
			
			if (items != null) {	
	
				
				holder.file_01 = (ImageView)v.findViewById(R.id.file_01);
             	TextView  nm = (TextView)v.findViewById(R.id.item_subject);
             	TextView  bang_nm = (TextView)v.findViewById(R.id.bang_nm);
             	TextView  cate_nm = (TextView)v.findViewById(R.id.cate_nm);  
             	
             	RelativeLayout  as = (RelativeLayout)v.findViewById(R.id.golay);
	
	            
	            nm.setText(Html.fromHtml(items.nm + " <font color='#00FFFF'>["+ items.yong+"]</font>"));	

	            // The literal string "null" in list_nm shows a fixed no-match label instead of a
	            // list name.
	            if(items.list_nm.equals("null")) {
	            	bang_nm.setText(Html.fromHtml("매칭정보없음"));
	            } else {
		            bang_nm.setText(Html.fromHtml(items.list_nm));
	            }
	            cate_nm.setText(Html.fromHtml(items.cate_nm)); 

    			final Items item = getItem(position);
	            
	            String image_url = item.file_01;
	            ImageLoader imgLoader = new ImageLoader(context);
	            // whenever you want to load an image from url
	            imgLoader.DisplayImage(image_url, holder.file_01);
	            
	            as.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.e("torrent", "전면 준비");

						// A new ad object is created and its load started on each tap. loadAd
						// returns before the ad is ready, so the ad is shown later only if loading
						// finishes before the user confirms the download.
						interstitial = new InterstitialAd(getContext());
						interstitial.setAdUnitId(DeveloperKey.ADKeyTorrentDown);
						
						AdRequest adRequest = new AdRequest.Builder().build();
						interstitial.loadAd(adRequest);

	                    // Either the free or the pro package counts as installed.
	                    if ( isAppInstalled(v, "com.utorrent.client") || isAppInstalled(v, "com.utorrent.client.pro") ) {

	                        AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());
							alert.setTitle(items.nm)
									.setMessage("다운로드 하시겠습니까?")
									.setIcon(android.R.drawable.ic_menu_save)
									.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {

											// Shows the ad first if it has loaded, then hands
											// magnet_url to whichever app handles that URI.
											// FLAG_ACTIVITY_NEW_TASK is set because the start goes
											// through the adapter's context, which need not be an
											// Activity.
											displayInterstitail();
											Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(items.magnet_url));
											i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

											getContext().startActivity(i);

											dialog.dismiss();
										}
									})
									.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {

											dialog.dismiss();
										}
									})
									.show();
	                    } else {
	                    	
	    					
							AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());
					          alert.setTitle("uTorrent 앱이 설치되어 있지 않습니다")
					          .setMessage("구글플레이에서 설치 하시겠습니까?")
					          .setIcon(android.R.drawable.ic_menu_save)
					          .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					              public void onClick(DialogInterface dialog, int whichButton) {
					            	
					          
									// Each accepted install offer bumps the static counter
									// linkchknumindex held on DeveloperKey.
									DeveloperKey.linkchknumindex++;
									Log.e("torrent", "DeveloperKey.torrentchknumindex = "+DeveloperKey.torrentchknumindex);
									int linkchk = DeveloperKey.torrentchknumindex%DeveloperKey.torrentchknum;

									String iurl = "https://play.google.com/store/apps/details?id=com.utorrent.client";

									Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(iurl));
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									// Restricting the intent to the com.android.vending package
									// makes the store app open the page URL rather than a browser.
									i.setPackage("com.android.vending");

									getContext().startActivity(i);


					            	dialog.dismiss();
					            	
					              }
					          })
					          .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
					              public void onClick(DialogInterface dialog, int whichButton) {
					            	  dialog.dismiss();
					              }
					          }).show();
							Log.e("torrent", "토렌트 깔렸네 노설치");
	                    	
	                    }
	                    
	            	
	
					}
	            });
			}
			return v;
	   }
		
		static class ViewHolder{
			int position;
			TextView subject;
			TextView item_time2;
			Button btn1;
			Button btn2;
			Button btn3;
			ImageView file_01;
			ImageView damgi;
			ImageView chool_img;
		}

		/**
		 * Shows the current interstitial only once it has finished loading; otherwise nothing
		 * happens. It needs a prior row tap, since interstitial is assigned only in the tap
		 * handler.
		 */
		public void displayInterstitail() {
			Log.e("torrent", "전면 고 직전");
			if (interstitial.isLoaded()) {
				Log.e("torrent", "전면 고");
				interstitial.show();
			}
		}
		
		/**
		 * Reports a package as installed when getPackageInfo finds it, and as absent when that
		 * call throws NameNotFoundException. The GET_ACTIVITIES flag only adds activity details to
		 * the returned info, which is not read.
		 */
		boolean isAppInstalled(View v, String strAppPackage) {
			PackageManager packageManager = v.getContext().getPackageManager();

			try {
				packageManager.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}
	}
