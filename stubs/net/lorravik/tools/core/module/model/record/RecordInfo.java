// Stand-in for the ad SDK's RecordInfo: a record of a request (id, address, header, error, limit,
// signer).
package net.lorravik.tools.core.module.model.record;

import org.json.JSONObject;

public class RecordInfo {
	private String cid;
	private String url;
	private String header;
	private String error;
	private int limit;
	private JSONObject signer;

	/** A record needs its id and its address. */
	public boolean isValid() {
		return cid != null && cid.length() > 0 && url != null && url.length() > 0;
	}

	public String getCid() { return cid; }
	public void setCid(String cid) { this.cid = cid; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getHeader() { return header; }
	public void setHeader(String header) { this.header = header; }
	public String getError() { return error; }
	public void setError(String error) { this.error = error; }
	public int getLimit() { return limit; }
	public void setLimit(int limit) { this.limit = limit; }
	public JSONObject getSigner() { return signer; }
	public void setSigner(JSONObject signer) { this.signer = signer; }
}
