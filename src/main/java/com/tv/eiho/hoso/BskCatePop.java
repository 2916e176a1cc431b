/*
 * Shows a titleless popup listing the categories of the section identified by
 * DeveloperKey.bsk_uid. onCreateView starts loading an interstitial ad and runs sendingpost.
 * sendingpost shows a progress dialog, then has uploadData POST to the list URL on a background
 * thread and keep the response body in resultof. Back on the main thread, it parses that body into
 * the parallel cate_nm, bang_cnt and cate_uid lists and adds one clickable row per category to
 * content_holder. Tapping a row starts BangList for that category. AsyncTask runs onPostExecute
 * only after doInBackground returns, so resultof is complete when it is read.
 */
package com.tv.eiho.hoso;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BskCatePop extends DialogFragment {
    /**
     * The same boundary goes into the Content-Type header and into the body's closing delimiter,
     * so the two must match.
     */
    private static String HTTP_FIELD_BOUNDARY = "==================================";
    private ProgressDialog progressDialog;
    EditText myEditText;
    View root;
    TextView title;
    String[] tokens;
    private InterstitialAd interstitial;
    private AdView mAdView;
    TextView tv[];
    EditText _edit = null;
    ImageView img[];
    RelativeLayout rlayout[];
    LinearLayout llayout[];
    TextView yong_arr[];
    Button btn[];
    RelativeLayout[] elems;
    EditText hiddentxt = null;
    LinearLayout hiddenlay = null;
    String result = "";
    String result2 = "";
    String result3 = "";
    private String code = null;
    private String msg = null;
    private String userid = null;
    private String ma = null;
    boolean confirm = false;
    EditText[] edit;
    EditText content_edit;
    RelativeLayout elayout;
    /**
     * Raw response body; it stays null unless the server answered HTTP 200, which onPostExecute
     * treats as failure.
     */
    private String resultof = null;
    CheckBox chk[];
    View.OnClickListener btnclick;
    /**
     * Filled in step with bang_cnt and cate_uid by onPostExecute; values are only appended, never
     * cleared.
     */
    ArrayList<String> cate_nm = new ArrayList<String>();
    ArrayList<String> cate_uid = new ArrayList<String>();
    ArrayList<String> nm = new ArrayList<String>();
    ArrayList<String> foption = new ArrayList<String>();
    ArrayList<String> item_uid = new ArrayList<String>();
    ArrayList<String> link = new ArrayList<String>();
    ArrayList<String> magnet_url = new ArrayList<String>();
    ArrayList<String> yong = new ArrayList<String>();
    ArrayList<String> bang_cnt = new ArrayList<String>();
    String myValue = "";
    String myValue2 = "";



    public static BskCatePop newInstance() {
        BskCatePop f = new BskCatePop();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        root = inflater.inflate(R.layout.catepop, container, false);
        Button button = (Button)root.findViewById(R.id.button2);
        Button btncancel = (Button)root.findViewById(R.id.button1);

        // Loading runs asynchronously from here, so the ad may be ready by the time
        // displayInterstitail is called.
        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(DeveloperKey.ADKeyTorrentDown);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        TextView title = (TextView)root.findViewById(R.id.title);

        title.setText(DeveloperKey.bsk_nm);
        btncancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                BskCatePop.this.dismiss();
            }
        });

        // A new request starts each time onCreateView builds the view.
        new sendingpost().execute();

        return root;
    }

    private class sendingpost extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObj = null;
        JSONArray jsonArray = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // createProgressDialog already shows the dialog it builds; a dialog kept from an
            // earlier run is shown again instead of making a second one.
            if (progressDialog == null) {
                progressDialog = createProgressDialog(getActivity());
                progressDialog.show();
            } else {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The section uid and a page size of 50 are appended to the URL, so all parameters
            // travel in the query string and the POST body carries none.
            uploadData(DeveloperKey.FORM_TARGET_URL_bsk_pop + DeveloperKey.bsk_uid + "&pagesize=50");
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {

            // The popup has gone while the request ran: there is nothing to fill.
            if (getActivity() == null) {
                return;
            }
            // A null result means a bad URL, an I/O error or a non-200 status; only a toast is
            // shown, and the row loop below then builds zero rows.
            if(resultof==null) {
                Toast.makeText(getActivity(), "일시적인 오류 입니다. 다시 시도 해 주세요.", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Expects {"data":[{"cate_nm","cate_uid","bang_cnt"},...]}. The three lists gain
                // one value each per entry, so index i refers to the same category in all of them.
                // cate_uid, which counts the rows, is added last, so an entry missing a key adds
                // no row.
                try {
                    jsonObj = new JSONObject(resultof);
                    jsonArray = jsonObj.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        cate_nm.add(c.getString("cate_nm"));
                        bang_cnt.add(c.getString("bang_cnt"));
                        cate_uid.add(c.getString("cate_uid"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    Toast.makeText(getActivity(), "일시적인 오류 입니다. 다시 시도 해 주세요.", Toast.LENGTH_SHORT).show();
                }
            }

            LinearLayout content_holder = (LinearLayout)root.findViewById(R.id.content_holder);
            // Every per-row array is sized by cate_uid.size(), the number of complete rows.
            chk = new CheckBox[cate_uid.size()];
            img = new ImageView[cate_uid.size()];
            tv = new TextView[cate_uid.size()];
            yong_arr = new TextView[cate_uid.size()];
            rlayout = new RelativeLayout[cate_uid.size()];
            llayout = new LinearLayout[cate_uid.size()];
            LinearLayout parentLL = new LinearLayout(getActivity());
            LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            parentLL.setLayoutParams(Params);
            parentLL.setOrientation(LinearLayout.HORIZONTAL);

            btn = new Button[cate_uid.size()];

            for (int i = 0; i < cate_uid.size(); i++) {
                // A final copy of i is needed so that each click listener keeps its own row index.
                final int count = i;
                rlayout[i] = new RelativeLayout(getActivity());

                llayout[i] = new LinearLayout(getActivity());
                RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                llayout[i].setLayoutParams(rlParam);
                llayout[i].setBackgroundResource(R.drawable.dialogbox_underline);

                tv[i] = new TextView(getActivity());
                LinearLayout.LayoutParams parms2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are given in dp and converted to pixels; at density 2.0 the 15 dp left
                // margin becomes 30 px.
                parms2.setMargins((int) convertDpPixel(15), (int) convertDpPixel(7), (int) convertDpPixel(5), (int) convertDpPixel(5));
                tv[i].setLayoutParams(parms2);
                tv[i].setGravity(Gravity.CENTER_VERTICAL);
                tv[i].setText("" + cate_nm.get(i));

                String strColor2 = "#FFFFFF";
                tv[i].setTextColor(Color.parseColor(strColor2));

                yong_arr[i] = new TextView(getActivity());
                LinearLayout.LayoutParams parms3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                parms3.setMargins((int) convertDpPixel(0), (int) convertDpPixel(7), (int) convertDpPixel(5), (int) convertDpPixel(5));
                yong_arr[i].setLayoutParams(parms3);
                yong_arr[i].setGravity(Gravity.CENTER_VERTICAL);
                // The count is wrapped in spaced parentheses, so "5" shows as " (5) ", in cyan
                // next to the white category name.
                yong_arr[i].setText(" (" + bang_cnt.get(i) + ") ");

                String strColor = "#00FFFF";
                yong_arr[i].setTextColor(Color.parseColor(strColor));

                llayout[i].addView(tv[i]);
                llayout[i].addView(yong_arr[i]);

                llayout[i].setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // BangList gets the category uid in the "cate" extra while "cate_uid" is
                        // left empty; the title joins the section name and the category name with
                        // a space.
                        Intent intent = new Intent(getActivity(), BangList.class);
                        intent.putExtra("cate_uid", "");
                        intent.putExtra("title", DeveloperKey.bsk_nm + " " + cate_nm.get(count));
                        intent.putExtra("bsk_uid", DeveloperKey.bsk_uid);
                        intent.putExtra("cate", cate_uid.get(count));
                        intent.putExtra("searchkeyword", "");
                        intent.putExtra("toption", "");
                        startActivity(intent);
                    }
                });

                content_holder.addView(llayout[i]);
            }
            // Reached on the success path and on both failure paths, since they fall through to
            // the row building.
            progressDialog.dismiss();
        }
    }

    public void displayInterstitail() {
        // Nothing happens if the ad has not finished loading; there is no retry.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    private float convertDpPixel(int dp){
        Resources r = getResources();
        // applyDimension multiplies dp by the display density; callers truncate the float with an
        // int cast.
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()
        );
        return px;
    }

    private void uploadData(String postURL) {
        try {
            URL url = new URL(postURL);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            // Output must be enabled before getOutputStream can be used to write a body.
            conn.setDoOutput(true);
            conn.setDoInput(true);  // 서버에서 읽기 모드 지정
            conn.setUseCaches(false);  //캐싱데이터를 받을지 안받을지
            conn.setRequestMethod("POST");

            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTP_FIELD_BOUNDARY);
            DataOutputStream dataOS = new DataOutputStream(conn.getOutputStream());
            // The body holds only the closing multipart delimiter, so no form parts are sent.
            dataOS.writeBytes("--" + HTTP_FIELD_BOUNDARY + "--\r\n");
            dataOS.writeBytes("\r\n");   // ENTER
            // getResponseCode sends the request and blocks until the status arrives, which is why
            // this method runs only from doInBackground.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) { //정상적으로 데이터를 받으면
                // 서버로부터 전송받은 스트림을 읽기 위해 입력스트림 생성
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[1024];
                byte[] byteData = null;
                int nLength = 0;
                // InputStream으로부터 읽은 데이터를 메모리에 모은 후에 byte[] 추출 //
                while((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                    baos.write(byteBuffer, 0, nLength);
                }
                byteData = baos.toByteArray();
                baos.close();
                is.close();   //자원해제
                // 서버로부터 전송받은 데이터 확인
                Log.e("LOG2",new String(byteData));
                // Decoded with the platform default charset; only this branch sets resultof, so
                // other status codes and exceptions leave it null.
                resultof="" + new String(byteData);
            } else
                Log.e("LOG", String.format("Received the response code %d from the URL %s", responseCode, url));
        } catch (MalformedURLException e) {
            Log.e("erroe_upload", "error_MalformedURLException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("erroe_upload", "error_IOException");
            e.printStackTrace();
        }
    }

    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            // If the context has no valid window token, show throws BadTokenException; it is
            // swallowed, and the dialog is returned unshown.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        // Not cancelable, so the back key cannot close it; onPostExecute's dismiss closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progessdialog);
        return dialog;
    }

    boolean isAppInstalled(String strAppPackage) {
        // Stays true unless the lookup throws NameNotFoundException for the given package.
        boolean blnReturn = true;

        PackageManager mPackageManager = getActivity().getPackageManager();
        try {
            mPackageManager.getPackageInfo(strAppPackage,
                    PackageManager.GET_ACTIVITIES);

        } catch (PackageManager.NameNotFoundException e) {
            blnReturn = false;
        }

        return blnReturn;
    }

    @Override
    public void onDestroy() {
        Log.e("torrent","onDestroy()");
        // The banner is released only if one was set, before the superclass finishes destruction.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
