/*
 * Holds one notice entry as nine strings that the single constructor sets and the get_ methods
 * return unchanged; no method here modifies them after construction.
 */
package com.tv.eiho.hoso;

import android.os.Parcel;
import android.os.Parcelable;

public class Items_notice implements Parcelable {

	String uid;
    String subject;
    String contents;
	String out_url;
	
	String in_url;
	String file_01;
	String view_yn;
	String ad_check;
	
	String wdate;



	/**
	 * Each argument maps to the field of the same name; since all nine are Strings, callers must
	 * keep this exact order or values land in the wrong fields without a compile error.
	 */
	public Items_notice(String uid, String subject, String contents, String out_url, String in_url,
			String file_01, String view_yn, String ad_check, String wdate)	{
	    this.uid = uid;
	    this.subject = subject;
	    this.contents = contents;

	    this.out_url = out_url;
	    this.in_url = in_url;
	    this.file_01 = file_01;
	    this.view_yn = view_yn;
	    this.ad_check = ad_check;
	    this.wdate = wdate;
	    	    
	}
	
	
	public String get_uid() {
		return uid;
	}
	
	public String get_subject() {
		return subject;
	}

	public String get_contents() {
		return contents;
	}
	
	public String get_out_url() {
		return out_url;
	}

	public String get_in_url() {
		return in_url;
	}
	
	
	
	public String get_file_01() {
		return file_01;
	}

	public String get_view_yn() {
		return view_yn;
	}
	
	public String get_ad_check() {
		return ad_check;
	}


	public String get_wdate() {
		return wdate;
	}
	
	/**
	 * Returning 0 declares that the flattened form holds no special objects such as file
	 * descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}


	// No fields are written to the parcel.
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

	
	
}
