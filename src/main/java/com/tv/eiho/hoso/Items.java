/*
 * Holds one row of string data, and each of the seven constructors fills only its own subset of
 * fields, leaving the rest null. Every parameter is a String and each constructor has a different
 * count (13, 16, 20, 4, 6, 17 and 19), so the count alone picks the overload. A caller that swaps
 * two arguments still compiles and silently stores the values in the wrong fields. Public getters
 * exist only for the fields set by the 13-argument constructor plus cate_nm; the other fields are
 * package-private and reachable only from the same package.
 */
package com.tv.eiho.hoso;

import android.os.Parcel;
import android.os.Parcelable;

public class Items  implements Parcelable {

	String time;
    String str2;
	String str3;
	
	String uid;
	String nm;
	String file_01;
	String display_num;
	String view_yn;
	String url;
	
	String cate_top_msg;
    String ItemNum;
    String new_yn;
    String item_count;
    


	/**
	 * Sets exactly the thirteen fields that the get_ methods below return; every field the later
	 * constructors introduce stays null.
	 */
	public Items(String time ,String str2 ,String str3 ,String uid, String nm, String file_01, String display_num, String view_yn, String url,
			String cate_top_msg, String ItemNum, String new_yn, String item_count)
	{
	    this.time = time;
	    this.str2 = str2;
	    this.str3 = str3;

	    this.uid = uid;
	    this.nm = nm;
	    this.file_01 = file_01;
	    this.display_num = display_num;
	    this.view_yn = view_yn;
	    this.url = url;	    
	    this.cate_top_msg = cate_top_msg;
	    this.ItemNum = ItemNum;
	    this.new_yn = new_yn;
	    this.item_count = item_count;
	    	    
	}
	
	String cate_uid;
    String onair;       //방영시간
    String bang_time;  
    String msg_01;
    String msg_02;
    String item_cnt;
    String write_wdate;   //최초입력
    String wdate;
	String bsk_uid;
	String bsk_nm;
	String bsk_img;
	String cate_nm;
	String saveitem;
	
	/**
	 * Of the getter-backed fields this sets only uid, nm, display_num and file_01, so get_time(),
	 * get_url() and similar return null on objects built here.
	 */
	public Items(String uid, String cate_uid, String nm, String onair, String bang_time, String msg_01, String msg_02,
			String display_num, String item_cnt, String write_wdate, String wdate,
			String file_01, String bsk_uid, String bsk_nm, String bsk_img, String cate_nm)
	{
		this.uid = uid;
		this.cate_uid = cate_uid;
		this.nm = nm;
		this.onair = onair;
		this.bang_time = bang_time;
		this.msg_01 = msg_01;
		this.msg_02 = msg_02;
		this.display_num = display_num;
		this.item_cnt = item_cnt;
		this.write_wdate = write_wdate;
		this.wdate = wdate;
		this.file_01 = file_01;
		this.bsk_uid = bsk_uid;
		this.bsk_nm = bsk_nm;
		this.bsk_img = bsk_img;
		this.cate_nm = cate_nm;
	}
	
	
	String bang_nm;
	String list_uid;
	String wdate_msg;
	String msg_03;
	String msg_04;
	String link_cnt;
	String torrent_cnt;
	
	/**
	 * Its first seven parameters match the 19-argument constructor below, but later positions
	 * differ (write_wdate here versus wdate_msg there), so an argument list for one cannot be
	 * reused for the other.
	 */
	public Items(String uid, String list_uid, String nm, String bang_nm, String onair,String cate_uid, String cate_nm,
			String write_wdate,  String bsk_nm, String bsk_img, String file_01, String wdate, String wdate_msg,
			String msg_01, String msg_02, String msg_03, String msg_04, String display_num, String link_cnt, String torrent_cnt)	{
		this.uid = uid;
		this.list_uid = list_uid;
		this.nm = nm;
		this.bang_nm = bang_nm;
		this.onair = onair;
		this.cate_uid = cate_uid;
		this.cate_nm = cate_nm;
		this.write_wdate = write_wdate;
		this.bsk_nm = bsk_nm;
		this.bsk_img = bsk_img;
		this.file_01 = file_01;
		this.wdate = wdate;
		this.wdate_msg = wdate_msg;
		this.msg_01 = msg_01;
		this.msg_02 = msg_02;
		this.msg_03 = msg_03;
		this.msg_04 = msg_04;
		this.display_num = display_num;
		this.link_cnt = link_cnt;
		this.torrent_cnt = torrent_cnt;		
		
	}
	
	
	String bang_item_cnt;
	String img;
	/**
	 * img is also set by the six-argument constructor; no method returns img or bang_item_cnt.
	 */
	public Items(String uid, String nm, String img, String bang_item_cnt)	{
		this.uid = uid;
		this.nm = nm;
		this.img =img;
		this.bang_item_cnt = bang_item_cnt;
	}
	
	
	String vi;
	String lanking;
	String key;
	String air;
	/**
	 * Parameters arrive as nm, img, air, key, lanking, vi and are assigned by name, so callers
	 * must follow the parameter order, not the order of the assignments.
	 */
	public Items(String nm, String img, String air, String key,String lanking, String vi)
	{
		this.nm = nm;
		this.img =img;
		this.air = air;
		this.lanking = lanking;
		this.key = key;
		this.vi = vi;
	}
	
	
	String magnet_url;
	String jamak_url;
	String yong;
	String bang_uid;
	String list_nm;
	String bang_wdate;	
	/**
	 * The only constructor that sets jamak_url, bang_uid, list_nm and bang_wdate.
	 */
	public Items(String uid, String cate_uid, String nm, String bang_uid, String bang_nm,
			String magnet_url, String jamak_url, String yong, String msg_01,
			String msg_02, String cate_nm, String wdate, String wdate_msg,
			String file_01, String list_uid, String list_nm, String bang_wdate)	{
		this.uid = uid;
		this.cate_uid = cate_uid;
		this.nm = nm;
		this.bang_uid = bang_uid;
		this.bang_nm = bang_nm;
		this.magnet_url = magnet_url;
		this.jamak_url = jamak_url;
		this.yong = yong;
		this.msg_01 = msg_01;
		this.msg_02 = msg_02;
		this.cate_nm = cate_nm;
		this.wdate = wdate;
		this.wdate_msg = wdate_msg;
		this.file_01 = file_01;
		this.list_uid = list_uid; 
		this.list_nm = list_nm;
		this.bang_wdate = bang_wdate;
	}
	
	
	/**
	 * The only constructor that sets chk; it leaves write_wdate null, unlike the 16- and
	 * 20-argument forms.
	 */
	public Items(String uid, String list_uid, String nm, String bang_nm, String onair,String cate_uid, String cate_nm,
			String wdate_msg,  String bsk_uid,String bsk_nm, String bsk_img, String wdate, String magnet_url, 
			String yong, String file_01, String chk, String msg_01, String msg_02, String msg_03)	{
		this.uid = uid;
		this.list_uid = list_uid;
		this.nm = nm;
		this.bang_nm = bang_nm;
		this.onair = onair;
		this.cate_uid = cate_uid;
		this.cate_nm = cate_nm;
		
		this.bsk_uid = bsk_uid;
		this.bsk_nm = bsk_nm;
		this.bsk_img = bsk_img;
		this.wdate_msg = wdate_msg;
		this.magnet_url = magnet_url;
		this.yong = yong;
		this.file_01 = file_01;	
		this.chk = chk;
		this.msg_01 = msg_01;
		
		this.msg_02 = msg_02;
		this.msg_03 = msg_03;
		this.wdate = wdate;
	}
	
	String chk;
	
	
	/**
	 * Unlike the other getters it has no get_ prefix; it returns null for objects built by the
	 * 13-, 4- or 6-argument constructors.
	 */
	public String cate_nm() {
		return cate_nm;
	}


public String get_time() {
		return time;
	}
	
	public String get_str2() {
		return str2;
	}
	
	public String get_str3() {
		return str3;
	}
	
	public String get_uid() {
		return uid;
	}
	
	public String get_nm() {
		return nm;
	}

	public String get_file_01() {
		return file_01;
	}
	
	public String get_display_num() {
		return display_num;
	}

	public String get_view_yn() {
		return view_yn;
	}
	
	public String get_url() {
		return url ;
	}

	public String get_cate_top_msg() {
		return cate_top_msg;
	}
	
	public String get_ItemNum() {
		return ItemNum;
	}
	
	public String get_new_yn() {
		return new_yn;
	}
	
	public String get_item_count() {
		return item_count;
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
