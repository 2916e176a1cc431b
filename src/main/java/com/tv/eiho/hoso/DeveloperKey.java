/*
 * A holder of static fields and no methods; screens read and write these fields directly, so every
 * value is shared by the whole process and lasts as long as the process does. The addresses are
 * built once when the class loads, so assigning SERVER later does not change them. The basket
 * lists keep their meaning only while every change touches all six at the same index, as Allplay
 * does.
 */
package com.tv.eiho.hoso;

import java.util.ArrayList;

/**
 * Values shared by every screen: the server's addresses, the settings that IntroActivity copies
 * from the server's config, the messages the screens show, and the basket ("damgi").
 * Every address is built from one server base, read from the system property "hoso.server".
 */
public class DeveloperKey {

	/**
	 * The property is read once at class load; when it is absent the built-in default base is
	 * used.
	 */
	public static String SERVER = System.getProperty("hoso.server", "http://app.server.example");
	/**
	 * Every list address ends in mode=<name>, and callers append more &key=value pairs; Allplay,
	 * for one, adds &uid= and &s_word=.
	 */
	private static String JSON = SERVER + "/EihoApp/app/android/json/JsonDataOutput.php?mode=";

	public static String FORM_TARGET_URL_Main_intro = JSON + "Intro";
	public static String FORM_TARGET_URL_Main = JSON + "MainList";
	public static String FORM_TARGET_URL_main_Notice = JSON + "MainNotice";
	public static String FORM_TARGET_URL_CATE_TOP = JSON + "CateTop";
	public static String FORM_TARGET_URL_BangList = JSON + "BangList";
	public static String FORM_TARGET_URL_BskList = JSON + "BskList";
	/**
	 * Ends with an open bsk_uid parameter, so a caller appends the value directly after it.
	 */
	public static String FORM_TARGET_URL_bsk_pop = JSON + "BskPop&bsk_uid=";
	public static String FORM_TARGET_URL_ItemList = JSON + "ItemList";
	/**
	 * Both CatePop addresses end with uid=, so the value is appended directly.
	 */
	public static String FORM_TARGET_URL_cate_pop = JSON + "CatePop&uid=";
	public static String FORM_TARGET_URL_cate_pop2 = JSON + "CatePop2&uid=";
	public static String Search = JSON + "Search";
	public static String FORM_TARGET_URL_live = JSON + "Live";
	public static String FORM_TARGET_URL_navercast = JSON + "NaverCast";
	public static String FORM_TARGET_URL_WebBangItemList = JSON + "WebBangItemList";
	public static String FORM_TARGET_URL_CateList = JSON + "CateList";
	public static String FORM_TARGET_URL_Allplay = JSON + "Allplay";
	public static String FORM_TARGET_URL_NoticeList = JSON + "NoticeList";
	public static String FORM_TARGET_URL_TorrentList = JSON + "TorrentList";

	/**
	 * GongyuPopup builds the store link from this package name.
	 */
	public static String pakageName = "com.tv.eiho.hoso";

	// IntroActivity replaces these with the server's config.
	public static String ADKeyMainChk = "N";
	public static String ADKeyMain = "";
	public static String ADKeyItemLink = "";
	public static String ADKeyTorrentDown = "";
	public static String notice_yn = "N";
	public static String notice_msg = "";
	public static int linkchknum = 3;
	public static int torrentchknum = 3;
	public static int naver_chknum = 3;
	public static int paging_width = 30;
	public static int paging_height = 30;
	public static int paging_font = 12;

	public static int linkchknumindex = 0;
	public static int torrentchknumindex = 0;
	public static int naver_numindex = 0;

	/**
	 * AppRun sets this to "Y" before it starts the app.
	 */
	public static String MenuOpen = "Y";
	public static String MainNoticeView = "Y";

	// The item, broadcaster and video that the last tap chose.
	public static String uid = "";
	public static String item_uid = "";
	public static String item_nm = "";
	public static String bsk_uid = "";
	public static String bsk_nm = "";
	public static String naver_key = "";

	// What GongyuPopup shares.
	public static String Share_uid = "";
	/**
	 * Share_nm also serves as the flag: GongyuPopup adds the item text only when it is non-empty
	 * and empties it on dismiss, while the other three fields keep their values.
	 */
	public static String Share_nm = "";
	public static String Share_file_01 = "";
	public static String Share_cate_top_msg = "";

	// The basket: six parallel lists, index i in each is one item.
	public static ArrayList<String> ArrDamgi_Uid = new ArrayList<String>();
	public static ArrayList<String> ArrDamgi_img = new ArrayList<String>();
	public static ArrayList<String> ArrDamgi_subject = new ArrayList<String>();
	public static ArrayList<String> ArrDamgi_time = new ArrayList<String>();
	public static ArrayList<String> ArrDamgi_cate = new ArrayList<String>();
	/**
	 * playid holds the item's url, which Allplay passes to the player as a video id.
	 */
	public static ArrayList<String> ArrDamgi_playid = new ArrayList<String>();

	public static String Exit = "종료하시겠습니까?";
	/**
	 * msg_01 is the progress dialog text shown during a request.
	 */
	public static String msg_01 = "서버에 접근중입니다.";
	public static String msg_02 = "불러오는 중입니다.";
	public static String msg_03 = "네이버캐스트";
	public static String msg_03_01 = "실시간 방송";
	public static String msg_04 = "한번 더 누르면 닫힙니다.";
	public static String msg_05 = "토렌트를 받으시겠습니까?";
	public static String msg_06 = "유토렌트 설치";
	public static String msg_08 = "네이버 플레이어 설치";
	public static String msg_09 = "설치가 필요합니다. 설치하시겠습니까?";
	/**
	 * msg_10 is the error toast for failed requests and unreadable answers.
	 */
	public static String msg_10 = "일시적인 오류 입니다. 다시 시도 해 주세요.";
	/**
	 * msg_18 and msg_19 are the toasts shown when a favourite row is removed from or added to
	 * item_history.
	 */
	public static String msg_18 = "즐겨찾기 해제 되었습니다";
	public static String msg_19 = "즐겨찾기 추가 되었습니다";
	public static String msg_20 = "네이버 플레이어 설치";
	public static String msg_21 = "네이버 플레이어가 필요합니다. 설치하시겠습니까?";
}
