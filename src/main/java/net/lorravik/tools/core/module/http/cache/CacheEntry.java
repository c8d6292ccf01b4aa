/*
 * Holds one cached response's metadata (token, ETag, revalidation flags, timestamps, an optional
 * extra payload and a record) and round-trips it through a JSON string. The constructor fixes the
 * normalised key and its hash, and setters fill the rest. serialize writes these values, and
 * deserialize restores them into an entry built with the same key, handing the extra section to
 * the supplied ExtraDeserializer.
 */
package net.lorravik.tools.core.module.http.cache;

import net.lorravik.tools.core.module.model.record.RecordInfo;
import net.lorravik.tools.core.security.codec.StringCodec;
import net.lorravik.tools.core.util.cache.GpsTrackerData;
import net.lorravik.tools.core.util.common.JsonUtil;
import net.lorravik.tools.core.util.common.StringUtil;
import net.lorravik.tools.core.util.hash.HashUtil;

import org.json.JSONObject;

/* 缓存实体 
**/
public class CacheEntry implements GpsTrackerData
{
	/**
	 * Normalised form of the constructor argument; deserialize only accepts data whose stored key
	 * decodes to this exact value.
	 */
	private String key;

	/**
	 * Hash of key, used as the cache lookup key through getCacheKey.
	 */
	private String cacheKey;

	private String url;

	private String token;

	private String etag;

	private String contentType;
	private boolean mustRevalidate = false;
	private long date;

	private CacheExtra extra;

	private RecordInfo record;

	private boolean cacheable = true;

	private String cacheControl;

	private ExtraDeserializer deserializer;

	private long timestamp = 0;

	/**
	 * Default lifetime of 30 * 60 * 1000 = 1,800,000 ms, that is 30 minutes, reported through
	 * getValidCacheTime_ms.
	 */
	private long validCacheTimeMs = 30 * 60 * 1000;

	private String message;

	public CacheEntry(String key, ExtraDeserializer deserializer)
	{
		String keyn = StringUtil.normalize(key);
		// A key that normalises to null is rejected here, so key and cacheKey are never null once
		// built.
		if (keyn == null)
		{
			throw new NullPointerException("");
		}
		this.key = keyn;
		this.cacheKey = HashUtil.hash(this.key);
		this.deserializer = deserializer;
	}

	public String getToken()
	{
		return this.token;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public long getTimestamp()
	{
		return this.timestamp;
	}

	public void setToken(String token)
	{
		// Surrounding whitespace is trimmed and a blank token becomes null, so serialize then
		// omits it.
		if (token != null)
		{
			token = token.trim();
			if (token.length() == 0)
				token = null;
		}
		this.token = token;
	}

	public void setEtag(String etag)
	{
		this.etag = etag;
	}

	public String getEtag()
	{
		return this.etag;
	}

	public void setDate(long date)
	{
		this.date = date;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getMessage()
	{
		return this.message;
	}

	public void setMustRevalidate(boolean must)
	{
		this.mustRevalidate = must;
	}

	public boolean isMustRevalidate()
	{
		return this.mustRevalidate;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getUrl()
	{
		return this.url;
	}

	public void setCacheControl(String cacheControl)
	{
		this.cacheControl = cacheControl;
	}

	public String getCacheControl()
	{
		return this.cacheControl;
	}

	public void setValidCacheTimeMs(long validCacheTimeMs)
	{
		this.validCacheTimeMs = validCacheTimeMs;
	}

	@Override
	public long getValidCacheTime_ms()
	{
		return validCacheTimeMs;
	}

	public boolean isCacheable()
	{
		return cacheable;
	}

	public void setCacheable(boolean cacheable)
	{
		this.cacheable = cacheable;
	}

	public String getKey()
	{
		return key;
	}

	@Override
	public String getCacheKey()
	{
		return this.cacheKey;
	}

	public void setExtra(CacheExtra extra)
	{
		this.extra = extra;
	}

	public void setRecord(RecordInfo record)
	{
		this.record = record;
	}

	public CacheExtra getExtra()
	{
		return extra;
	}

	public RecordInfo getRecord()
	{
		return record;
	}

	@Override
	public String serialize()
	{
		// Stays null if any step throws, so any failure yields null instead of a string.
		String r = null;
		try
		{
			JSONObject jo = new JSONObject();
			// Key, token and etag pass through StringCodec.encode; the other values are stored as
			// they are.
			jo.put("", StringCodec.encode(key, ""));
			if (null != token)
			{
				jo.put("", StringCodec.encode(token, ""));
			}
			if (null != etag)
			{
				jo.put("", StringCodec.encode(etag, ""));
			}
			if (null != contentType)
			{
				jo.put("", contentType);
			}
			jo.put("", mustRevalidate);
			jo.put("", date);
			if (null != extra)
			{
				// Failures in the extra or record sections are swallowed, so they drop only that
				// section, not the whole entry.
				try
				{
					JSONObject exjo = extra.toJson();
					if (null != exjo)
					{
						jo.put("", exjo);
					}
				}
				catch (Throwable ex)
				{
				}
			}
			// Record fields are written only when the record reports itself valid.
			if (null != record && record.isValid())
			{
				try
				{
					jo.put("", record.getCid());
					jo.put("", record.getUrl());
					jo.put("", record.getHeader());
					jo.put("", record.getError());
					jo.put("", record.getLimit());
					if (record.getSigner() != null)
					{
						jo.put("",
								record.getSigner());
					}
				}
				catch (Throwable ex)
				{
				}
			}
			jo.put("", cacheable);
			jo.put("",
					cacheControl);
			jo.put("", timestamp);
			if (null != url)
			{
				jo.put("", url);
			}
			jo.put("", message);
			r = jo.toString();
		}
		catch (Throwable ex)
		{
		}
		return r;
	}

	@Override
	public boolean deserialize(String data)
	{
		boolean suc = false;
		try
		{
			// suc becomes true only when the data parses and its decoded key matches this.key,
			// even if some fields then fail to read.
			JSONObject jo = JsonUtil.parse(data);
			if (null != jo)
			{
				String key = JsonUtil.getString(
						jo,
						"", null);
				if (key != null)
				{
					key = StringCodec.decode(
							key, "");
					if (key != null && key.equals(this.key))
					{
						// Each field has its own try, so one bad value leaves the others loaded.
						try
						{
							String token = JsonUtil.getString(jo, "", null);
							if (token != null)
							{
								token = StringCodec.decode(token, "");
								// Goes through setToken, so a decoded token is trimmed and a blank
								// one becomes null.
								if (token != null)
									this.setToken(token);
							}
						}
						catch (Throwable ex)
						{
						}
						try
						{
							String etag = JsonUtil.getString(jo, "", null);
							if (etag != null)
							{
								etag = StringCodec.decode(etag, "");
								if (etag != null)
									this.etag = etag;
							}
						}
						catch (Throwable ex)
						{
						}
						try
						{
							// contentType, mustRevalidate, cacheable and date keep their current
							// value when absent, whereas url and cacheControl become null and
							// timestamp becomes 0.
							this.contentType = JsonUtil.getString(
									jo, "", this.contentType);
						}
						catch (Throwable ex)
						{
						}
						try
						{
							this.mustRevalidate = JsonUtil.getBoolean(jo,
									"", this.mustRevalidate);
						}
						catch (Throwable ex)
						{
						}
						try
						{

							this.cacheable = JsonUtil.getBoolean(jo,
									"", this.cacheable);
						}
						catch (Throwable ex)
						{
						}
						try
						{
							this.date = JsonUtil.getLong(jo, "",
									this.date);
						}
						catch (Throwable ex)
						{
						}
						try
						{
							this.url = JsonUtil.getString(jo, "", null);
						}
						catch (Throwable ex)
						{
						}
						try
						{
							this.cacheControl = JsonUtil.getString(jo, "", null);
						}
						catch (Throwable ex)
						{
						}
						try
						{
							this.timestamp = JsonUtil.getLong(
									jo, "", 0L);
						}
						catch (Throwable ex)
						{
						}
						try
						{
							this.message = JsonUtil.getString(jo,
									"", "");
						}
						catch (Throwable ex)
						{
						}
						try
						{
							String cid = JsonUtil.getString(jo, "", null);
							String url = JsonUtil.getString(jo, "", null);
							String header = JsonUtil.getString(jo, "", null);
							String error = JsonUtil.getString(jo, "", null);
							int limit = JsonUtil.getInt(jo, "", 0);
							// A fresh record is built and kept only if isValid passes; otherwise
							// any existing record stays.
							RecordInfo record = new RecordInfo();
							record.setCid(cid);
							record.setHeader(header);
							record.setUrl(url);
							record.setError(error);
							record.setLimit(limit);
							// The signer is parsed in its own try, so an unparsable signer leaves
							// the rest of the record intact.
							try
							{
								String signer = JsonUtil
										.getString(jo, "",
												null);
								record.setSigner(JsonUtil.parse(signer));
							}
							catch (Exception e)
							{
							}
							if (record.isValid())
								this.record = record;
						}
						catch (Throwable ex)
						{
						}
						try
						{
							if (this.deserializer != null)
							{
								JSONObject exData = JsonUtil
										.getJsonObject(jo, "",
												null);
								if (exData != null)
								{
									// The deserializer receives the current extra along with the
									// JSON, and its result replaces it.
									extra = this.deserializer.deserialize(
											exData, this.extra);
								}
							}
						}
						catch (Throwable ex)
						{
						}
						suc = true;
					}
				}
			}
		}
		catch (Throwable ex)
		{
		}
		return suc;
	}
}
