/*
 * Binds Items rows to a layout with a thumbnail and a main button whose look and tap action depend
 * on bang_nm and msg_01. Static DeveloperKey counters count taps so that a full-screen ad is shown
 * every so many actions. Rows with bang_nm "link" either open msg_03 inside ItemLink2 or hand
 * onair to the system viewer. Other rows confirm, then pass magnet_url to an installed torrent
 * client, or offer a store page when no client is found. Each getView call creates a new
 * interstitial ad and starts loading it, and displayInterstitail shows whichever ad the latest
 * call created once it has loaded.
 */
package com.tv.eiho.hoso;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class ItemAdapter_linklist extends ArrayAdapter<Items>
{
    ViewHolder viewHolder = null;
    ImageLoader imageLoader;
    String[] imageUrls;
    MySQLiteOpenHelper helper;
    SQLiteDatabase db;
    DisplayImageOptions options;

    /**
     * Replaced on every getView call and shared by all rows' click handlers and by
     * displayInterstitail.
     */
    private InterstitialAd interstitial;
    private Context ctx;
    private ActionBar actionBar;
    private ArrayList<Items> arrayItem;
    private Context context;


    private onButtonClickListener adptCallback = null;
    /**
     * Holds the last holder fetched or created in getView, shared across rows, so it reflects only
     * the most recent binding.
     */
    ViewHolder holder;
    int layoutResourceId;
    

    public ItemAdapter_linklist(Context context, int textViewResourceId, ArrayList<Items> objects)
    {
      super(context, textViewResourceId, objects);
      this.arrayItem = objects;
      this.context = context;

    }

    public void setOnButtonClickListener(onButtonClickListener callback) {
        adptCallback = callback;
    }

    public interface onButtonClickListener {
        public void onButton1Click(Items item, View v, int position);
        public void onButton2Click(Items item, View v, int position);
        public void onButton3Click(Items item, View v, int position);
        public void onButton4Click(Items item, View v, int position);
    }
    
    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that is the only
     * way to get false.
     */
    boolean isAppInstalled(View v, String strAppPackage) {
    	
        boolean installed = true;
        
        PackageManager pm = v.getContext().getPackageManager();
        
        try {
        	pm.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        
        return installed;
    
    }

    @Override
    public View getView(int position, View vi, final ViewGroup parent)
    {

    	// A fresh ad object is built and loaded for each bound row, so binding 20 rows starts 20
    	// loads and only the last stays in the field.
    	interstitial = new InterstitialAd(getContext());
    	interstitial.setAdUnitId(DeveloperKey.ADKeyMain);
		AdRequest adRequest = new AdRequest.Builder().build();

		interstitial.loadAd(adRequest);

        if (vi == null) {
	        LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = li.inflate(R.layout.listitem_linklist, null);
            // holder.position is recorded only at inflation, so a recycled view keeps the tag with
            // its first position.
            holder = new ViewHolder();
            holder.position = position;
            vi.setTag(holder);
        } else {
            holder = (ViewHolder)vi.getTag();
        }
        
        final Items items = arrayItem.get(position);
        
    if(items != null) {


  		/////////////////////////////////   imageview 설정 START //////////////////
         ImageView file_01 = (ImageView)vi.findViewById(R.id.file_01);
  		/////////////////////////////////   imageview 설정 END  //////////////////

	    TextView nm 		= (TextView) vi.findViewById(R.id.item_subject);	
	    Button nm2 			= (Button) vi.findViewById(R.id.item_subject2);	
	    TextView wdate_msg 	= (TextView) vi.findViewById(R.id.wdate_msg);
	    ImageView bsk_nm 	= (ImageView) vi.findViewById(R.id.bsk_nm);	    
	 	TextView cate_nm 	= (TextView) vi.findViewById(R.id.cate_nm);		    
		TextView bang_nm 	= (TextView) vi.findViewById(R.id.bang_nm);		  	
	    TextView air 		= (TextView) vi.findViewById(R.id.onair);

		ImageView chk 		= (ImageView) vi.findViewById(R.id.chk3);

	    RelativeLayout r    = (RelativeLayout) vi.findViewById(R.id.golay);

	    LinearLayout d1     = (LinearLayout) vi.findViewById(R.id.id_bang);


		/////////////////////////////////   imageview 설정 START //////////////////
        ImageView image = file_01;
        String image_url = items.file_01;
        ImageLoader imgLoader = new ImageLoader(context);

        imgLoader.DisplayImage(image_url, image);

		Items item = getItem(position);
		nm2.setText(Html.fromHtml(items.nm));


		// Every branch sets chk visibility, text color, background and the left icon because a
		// recycled row may still carry the look of a different branch.
		if(items.bang_nm.equals("link")) {

				// msg_01 "Y" shows the msg_02 image in chk; "N" and any other value hide chk and
				// replace the button text with a fixed message.
				if(items.msg_01.equals("Y")) {

						////////////////////////////////////////////////////////////////////////////////
						int imgResource = R.drawable.daily;
						nm2.setCompoundDrawablesWithIntrinsicBounds(imgResource, 0, 0, 0);

						nm2.setTextColor(Color.parseColor("#ffffff"));
						nm2.setBackgroundResource(R.drawable.black_btn);

						chk.setVisibility(View.VISIBLE);
					 String image_url2 = items.msg_02;
					 ImageLoader imgLoader2 = new ImageLoader(getContext());
					 imgLoader2.DisplayImage(image_url2, chk);

					} else if(items.msg_01.equals("N")) {
						chk.setVisibility(View.GONE);
						int imgResource = R.drawable.linkout;
						nm2.setCompoundDrawablesWithIntrinsicBounds(imgResource, 0, 0, 0);
						nm2.setText(Html.fromHtml("스트리밍 링크 사망!"));
						nm2.setTextColor(Color.parseColor("#f1e387"));
						nm2.setBackgroundResource(R.drawable.black_btn);

					}  else {
						chk.setVisibility(View.GONE);
						int imgResource = R.drawable.link;
						nm2.setCompoundDrawablesWithIntrinsicBounds(imgResource, 0, 0, 0);
						nm2.setTextColor(Color.parseColor("#ffffff"));
						nm2.setBackgroundResource(R.drawable.black_btn);
						nm2.setText("#기타_사망여부 체크 안됨");
					}

		} else {
			chk.setVisibility(View.GONE);
			nm2.setTextColor(Color.parseColor("#ffffff"));
			nm2.setBackgroundResource(R.drawable.black_btn);
			int imgResource = R.drawable.torrent_s;
			nm2.setCompoundDrawablesWithIntrinsicBounds(imgResource, 0, 0, 0);
			// Non-link rows show nm followed by five spaces and yong in cyan.
			nm2.setText(Html.fromHtml(items.nm + "     " + " <font color='#00FFFF'>" + items.yong + "</font>"));
		}


    	nm2.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

					if(items.bang_nm.equals("link")) {


						// Both "Y" and "N" open msg_03 in ItemLink2. Any other msg_01 opens onair
						// through ACTION_VIEW.
						if(items.msg_01.equals("Y") || items.msg_01.equals("N")) {


							Log.e("torrent", "데일리 정상 링크="+ items.msg_03);
							Intent b = new Intent(v.getContext(), ItemLink2.class);
							b.putExtra("uid", "");
							b.putExtra("title", DeveloperKey.item_nm);
							b.putExtra("url", items.msg_03);
							b.putExtra("searchkeyword", "");
							// If an ItemLink2 is already in the task, the activities above it are
							// cleared instead of stacking another copy.
							b.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							v.getContext().startActivity(b);

							// The counter advances after the launch. With linkchknum 3, the 3rd,
							// 6th and 9th such taps try to show the ad. linkchknum must be nonzero
							// because it is the modulus divisor.
							DeveloperKey.linkchknumindex++;


							if(DeveloperKey.linkchknumindex % DeveloperKey.linkchknum == 0) {

								displayInterstitail();

							}

						} else {
							Intent i = new Intent(Intent.ACTION_VIEW);
							Uri u = Uri.parse(items.onair);
							i.setData(u);
							v.getContext().startActivity(i);

						}

					} else {


		  // Either client package counts as installed, so the else branch runs only when both are
		  // absent, and its inner check always holds there.
		  if(isAppInstalled(v,"com.utorrent.client") || isAppInstalled(v,"com.utorrent.client.pro")) {
	            	AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());
	                 alert.setTitle(items.nm);
	                alert.setMessage("다운로드 하시겠습니까?");
				  	alert.setIcon(android.R.drawable.ic_menu_save);
	                 alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
	     			public void onClick(DialogInterface dialog, int whichButton) {


						// This listener's onAdLoaded is empty, so finishing a load shows nothing;
						// the ad appears only through displayInterstitail.
						interstitial.setAdListener(new AdListener() {

							@Override
							public void onAdLoaded() {
							}
						});


						// Follows the same modulus rule with torrentchknum: with torrentchknum 2,
						// every second confirmed download attempts the ad.
						DeveloperKey.torrentchknumindex++;

						Log.e("torrent", "DeveloperKey.torrentchknumindex = "+ DeveloperKey.torrentchknumindex);

						if(DeveloperKey.torrentchknumindex % DeveloperKey.torrentchknum == 0) {

							displayInterstitail();

						}



						Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(items.magnet_url));
						// getContext() need not be an Activity, so FLAG_ACTIVITY_NEW_TASK is what
						// lets startActivity run from the adapter's context.
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getContext().startActivity(i);
						dialog.dismiss();

	     			}
	     		});
	                 alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
	     			public void onClick(DialogInterface dialog, int whichButton) {
	     			    dialog.dismiss();
	     			}
	     		});

	                 alert.show();
	             }else {
					if(!isAppInstalled(v,"com.utorrent.client") && !isAppInstalled(v,"com.utorrent.client.pro")) {
						new AlertDialog.Builder(v.getContext())

								.setTitle("uTorrent 앱이 설치되어 있지 않습니다")
								.setMessage("구글플레이에서 설치 하시겠습니까?")
								.setIcon(android.R.drawable.ic_menu_save)
								.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {



										// Confirming the store redirect advances the same torrent
										// counter as a confirmed download does.
										DeveloperKey.torrentchknumindex++;

										Log.e("torrent", "DeveloperKey.torrentchknumindex = "+ DeveloperKey.torrentchknumindex);

										if(DeveloperKey.torrentchknumindex % DeveloperKey.torrentchknum == 0) {

											displayInterstitail();

										}


										String appPackageName = "com.utorrent.client";
										String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										// Restricting the intent to the store package means only
										// that app is asked to handle the web URL.
										intent.setPackage("com.android.vending");
										getContext().startActivity(intent);
										dialog.dismiss();
									}
								})
								.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.dismiss();
									}
								})
								.show();

	            	Log.e("torrent", "토렌트 깔렸네 노설치");
				}


	             }

				 }

             }
       });
    	
    	
    	bsk_nm.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 if (adptCallback != null) {
                

         			// The static DeveloperKey fields are written before the callback so the
         			// listener and later screens can read the tapped row's bsk values; nothing is
         			// written while no listener is set.
         			DeveloperKey.bsk_uid = items.bsk_uid;
         			DeveloperKey.bsk_nm = items.bsk_nm;
	         		adptCallback.onButton2Click(items, v, position);

                 }
             }
       });
    	
    	
    	bang_nm.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

				// Opens ItemList for this row's list_uid with bang_nm as the title, whether or not
				// a host listener is set.
				Intent b = new Intent(v.getContext(), ItemList.class);
            	b.putExtra("uid", items.list_uid);
            	b.putExtra("title", items.bang_nm);
            	b.putExtra("ItemNum", "");
            	b.putExtra("searchkeyword", "");
            	b.putExtra("toption", "");
				v.getContext().startActivity(b);

             }
       });
    	

    }
    return vi;
    }

public void displayInterstitail() {


	Log.e("torrent", "전면 고 직전");

	// If the ad has not finished loading, nothing is shown, and the counter turn that called this
	// is not retried.
	if(interstitial.isLoaded()==true) {


		Log.e("torrent", "전면 고");

		interstitial.show();

	}


}

    static class ViewHolder {
    	TextView item_time2;
    	int position;
        public TextView subject;
        public Button btn1;
        public Button btn2;
        public Button btn3;

}
 }
