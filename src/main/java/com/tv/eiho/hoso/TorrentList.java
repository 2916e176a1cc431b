/*
 * Points PagedList at the TorrentList address for the uid extra, shows the rows through
 * ItemAdapter_torrent, and reads each JSON object into a seventeen-field Items in the order given
 * below.
 */
package com.tv.eiho.hoso;

import android.widget.ArrayAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The torrents of one menu entry, 20 a page, more loaded at the end of the list. A row tap is
 * handled by ItemAdapter_torrent itself.
 */
public class TorrentList extends PagedList<Items> {

	@Override
	protected String address() {
		return DeveloperKey.FORM_TARGET_URL_TorrentList + "&uid=" + uid;
	}

	@Override
	protected ArrayAdapter<Items> adapter() {
		// The adapter receives the inherited arrayItem, so rows PagedList appends show up after
		// its notifyDataSetChanged.
		return new ItemAdapter_torrent(TorrentList.this, R.layout.listitem_torrent, arrayItem);
	}

	@Override
	protected Items row(JSONObject c) throws JSONException {
		// A JSON null comes back from getString as the text "null", which the adapter expects for
		// list_nm.
		return new Items(c.getString("uid"), c.getString("cate_uid"), c.getString("nm"),
				c.getString("bang_uid"), c.getString("bang_nm"), c.getString("magnet_url"),
				c.getString("jamak_url"), c.getString("yong"), c.getString("msg_01"),
				c.getString("msg_02"), c.getString("cate_nm"), c.getString("wdate"),
				c.getString("wdate_msg"), c.getString("file_01"), c.getString("list_uid"),
				c.getString("list_nm"), c.getString("bang_wdate"));
	}
}
