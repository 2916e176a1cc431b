/*
 * Shows the app's exit prompt as a titleless dialog with three buttons. The first hands control to
 * the hosting MainActivity's aed_callback and then closes the dialog. The second opens GongyuPopup
 * on top of this dialog. The third opens the store listing for DeveloperKey.pakageName. The title
 * text is taken from DeveloperKey.Exit.
 */
package com.tv.eiho.hoso;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Application_exit_dialog extends DialogFragment implements AdapterView.OnItemClickListener {
    View root;
    TextView title;

    private InterstitialAd interstitial;
    private AdView mAdView;

    public static Application_exit_dialog newInstance() {
        Application_exit_dialog f = new Application_exit_dialog();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is embedded instead of shown as a dialog; when
        // there is one, the title feature has to be dropped here, before the returned view is put
        // into its window.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // attachToRoot is false because the DialogFragment adds the returned view to its window
        // itself.
        root = inflater.inflate(R.layout.application_exit_dialog, container, false);
        Button btnok = (Button)root.findViewById(R.id.button2);
        Button btncancel = (Button)root.findViewById(R.id.button1);
        Button b3 = (Button)root.findViewById(R.id.button3);
        title = (TextView)root.findViewById(R.id.title);
        title.setText(DeveloperKey.Exit);
        btnok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("torrent","btnok");
                // The cast requires the host activity to be MainActivity, or it throws
                // ClassCastException; aed_callback runs first, while the dialog is still attached,
                // and only then is the dialog dismissed.
                MainActivity callingActivity = (MainActivity) getActivity();
                callingActivity.aed_callback();
                Application_exit_dialog.this.dismiss();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Log.e("torrent","btncancel");
                // Using the child fragment manager ties GongyuPopup to this dialog, so it opens
                // over it while this dialog stays open.
                FragmentManager fm2 = getChildFragmentManager();
                GongyuPopup gongyuPopup = new GongyuPopup();
                gongyuPopup.show(fm2, "insdgo");
            }
        });
        b3.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Log.e("torrent","b3");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market: URI asks a store app to open the listing for the package named in
                // DeveloperKey.
                intent.setData(Uri.parse("market://details?id=" + DeveloperKey.pakageName));
                startActivity(intent);
            }
        });
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
