/*
 * Shows a title-less dialog that asks for a search keyword and, on confirmation, opens SearchList
 * with the trimmed keyword, then closes itself. onCreateView inflates the layout, keeps the title
 * and input views in fields, and wires the two buttons. The confirm listener reads content_edit at
 * click time, so that field must be set before any click. Cancel only dismisses.
 */
package com.tv.eiho.hoso;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

public class SearchPopup extends DialogFragment {
	
	/**
	 * Create a new instance of SearchPopup.
	 */
	public static SearchPopup newInstance() {
		SearchPopup f = new SearchPopup();
          
		return f;
	}
	
	View root;
	TextView title;  
    private AdView mAdView;

	@Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState){
    	 if(getDialog() != null){
             // The no-title feature has to be requested before the dialog's content is shown.
             // getDialog() is null when the fragment is embedded rather than shown as a dialog, so
             // the check skips this step.
             getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
         }
    	 root = inflater.inflate(R.layout.searchpop, container, false);
         Button btnok = (Button)root.findViewById(R.id.button2);    
         Button btncancel = (Button)root.findViewById(R.id.button1); 
           
         title = (TextView)root.findViewById(R.id.title); 
       
         content_edit = (EditText)root.findViewById(R.id.content_edit);
                   
         btnok.setOnClickListener(new OnClickListener() {
		     @Override
		     public void onClick(final View v) {
		    	 
		    		// Trimming makes input of only spaces count as empty, which shows a toast
		    		// instead of searching and leaves the dialog open.
		    		if(content_edit.getText().toString().trim().equals("")){
		                Toast.makeText(getActivity(), "검색어를 입력하세요", Toast.LENGTH_SHORT).show();
		    			
		    		}else{
		    		
		    	         	             
		    			Intent intent = new Intent(v.getContext(),SearchList.class);
		    		    
		    		    // The remaining extras are sent as empty strings, so only the keyword
		    		    // carries search input.
		    		    intent.putExtra("uid", "");
		    		    intent.putExtra("title", "검색");
		    			intent.putExtra("ItemNum", "" );
		    			intent.putExtra("searchkeyword",content_edit.getText().toString().trim());		   			intent.putExtra("toption", "");		    			
		    		    // With CLEAR_TOP, an existing SearchList in the task is reused and the
		    		    // activities above it are removed, instead of stacking another copy.
		    		    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		    v.getContext().startActivity(intent);
		    		    
		    		    // The dialog is dismissed only after the activity starts, which happens
		    		    // only for a non-empty keyword.
		    		    dismiss();
		    		    
		    		}
		     }  
		    	 
        });
         
         
         btncancel.setOnClickListener(new OnClickListener() {
		     @Override
		     public void onClick(final View v) {
		    	    
		    	 dismiss();
		    	       	 
             }  
		    	 
        });
         
          
         
        
        
         return root;
           
    }
   
    
    EditText content_edit;
   
    
    @Override
    public void onDestroy() {
    	if (mAdView != null) {
	      mAdView.destroy();
	    }
    	super.onDestroy();
       
    }

	
	 
}
