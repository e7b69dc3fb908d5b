package com.fennenex.lib.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fennenex.lib.imagedownloader.DownloadStatic;
import com.fennenex.lib.utils.Md5FtbFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.io.File;
import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * This service updates the current stock of images downloaded into the cache.
 * 
 */

public class UpdateCacheService extends IntentService {

	/* File name generator types */
	public static final int HASHCODE_FILENAME_GENERATOR 	= 0;
	public static final int MD5_FILENAME_GENERATOR 			= 1;

	public static final String EXTRA_GAME_URL 				= "gameUrlExtra";
	public static final String EXTRA_CDN_URL 				= "cdnUrlExtra";
	public static final String EXTRA_TICKET 				= "ticketExtra";
	public static final String EXTRA_IMAGE_PRE 				= "imagePreExtra";
	public static final String EXTRA_LIC 					= "licenciaExtra";
	public static final String EXTRA_CACHE_PATH 			= "cachePathExtra";
	public static final String EXTRA_INITIAL_IMAGE_LIST 	= "initialList";
	public static final String EXTRA_INITIAL_TIMESTAMP 		= "initialTimestamp";
	public static final String EXTRA_INITIAL_PRIORITY 		= "initialPriority";
	public static final String EXTRA_NAME_GENERATOR		= "nameGeneratorExtra";
	
	public static final String SHARED_PREFS_TIMESTAMP 		= "updatesImagenes";
	
	public static final String UPDATE_SERVICE 				= "com.fennenex.lib.services.UpdateCacheService";
	
	private String gameUrl;
	private String cdnUrl;
	private String ticket;
	private String imagePre;
	private int lic;
	private String cachePath;
	/**
	 * Comma-separated "priority:timestamp" pairs, e.g. "1:100,2:250", saved under
	 * SHARED_PREFS_TIMESTAMP and sent to the server as updatesImagenes.
	 */
	private String timeStamp;
	private SharedPreferences userPrefs;
	private FileNameGenerator fileNameGenerator;
	
	public UpdateCacheService() {
		super(UPDATE_SERVICE);
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		gameUrl 	= intent.getStringExtra(EXTRA_GAME_URL);
		cdnUrl 		= intent.getStringExtra(EXTRA_CDN_URL);
		cachePath 	= intent.getStringExtra(EXTRA_CACHE_PATH);
		ticket 		= intent.getStringExtra(EXTRA_TICKET);
		imagePre 	= intent.getStringExtra(EXTRA_IMAGE_PRE);
		// The lic parameter is added to the request only when this is above 0.
		lic 		= intent.getIntExtra(EXTRA_LIC, 0);
		
		
		switch(intent.getIntExtra(EXTRA_NAME_GENERATOR, 0)){ //By default, HASHCODE_FILENAME_GENERATOR will be used
			case HASHCODE_FILENAME_GENERATOR:
				fileNameGenerator=new HashCodeFileNameGenerator();
				break;
			case MD5_FILENAME_GENERATOR:
				fileNameGenerator=new Md5FtbFileNameGenerator();
				break;
		}
		
		userPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		timeStamp = userPrefs.getString(SHARED_PREFS_TIMESTAMP, "");
		
		String initialImageList = intent.getStringExtra(EXTRA_INITIAL_IMAGE_LIST);
		String initialTimestamp = intent.getStringExtra(EXTRA_INITIAL_TIMESTAMP);
		String initialPriority	= intent.getStringExtra(EXTRA_INITIAL_PRIORITY);
		
		// The server is queried only after an initial list has been given. An intent without one
		// changes nothing.
		if(initialImageList != null && initialImageList.length() > 0){
			downloadInitialImages(initialImageList, initialTimestamp, initialPriority);
		
			requestUpdatedImages(gameUrl + "DownloadMedia/getMedia?" + 
							"ticket=" + ticket + 
							"&updatesImagenes=" + timeStamp + 
							"&prefijoImagenes=" + imagePre + (lic > 0 ? "&lic=" + lic : ""));
		}
	}
	
	/**
	 * Updates the main images along with their timestamp.
	 * 
	 * @param initialImageList
	 * 		List containing all the initial images to download
	 * @param initialTimestamp
	 * 		Initial timestamp of the main images
	 * @param initialPriority
	 * 		Initial priority of the main images
	 */
	private void downloadInitialImages(String initialImageList, String initialTimestamp, String initialPriority){
		// The merged timestamps are saved before any image is processed, so the stored value moves
		// forward even when downloads fail.
		addTimeStamp(initialPriority, initialTimestamp);
		
		SharedPreferences.Editor editor = userPrefs.edit();
		editor.putString(SHARED_PREFS_TIMESTAMP, timeStamp);
		editor.commit();
			
		String[] images = initialImageList.split(",");			
		updateImages(images);
	}
	
	/**
	 * Recursively requests the server for more images to download until the 
	 * current timeStamp equals the one retrieved from the server or the
	 * server has no more images to list.
	 * 
	 * @param uri
	 * 		Complete uri with all the parameters needed to perform the request
	 */
	public void requestUpdatedImages(String uri){
		Log.d("UpdateCacheService", "Requesting cache update...");
		
		HttpClient httpclient = new DefaultHttpClient();
        try {
			HttpGet httpget = new HttpGet(uri);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			String response = httpclient.execute(httpget, responseHandler);
			
			JSONObject json = new JSONObject(response);
			json = json.optJSONObject("DownloadMedia");
			
			// Each call makes one request and recurses for the next. The chain ends on an empty
			// list, on a pair already recorded, or on the first error.
			if(!hasDataToProcess(json)) 
				Log.d("UpdateCacheService", "No more updates.");
			//Process updated images
			else {
				String imgList 		= json.optString("listado");
				String[] images 	= json.optString("listado").split(",");
				String priority 	= json.optString("prioridad");
				// This local shadows the field; this.timeStamp holds the merged list that is saved
				// and sent next.
				String timeStamp 	= json.optString("fecha");
				
				addTimeStamp(priority, timeStamp);
				
				SharedPreferences.Editor editor = userPrefs.edit();
				editor.putString(SHARED_PREFS_TIMESTAMP, this.timeStamp);
				editor.commit();

				updateImages(images);
				requestUpdatedImages(gameUrl + "DownloadMedia/getMedia?" + 
									"ticket=" + ticket + 
									"&updatesImagenes=" + this.timeStamp + 
									"&prefijoImagenes=" + imagePre + (lic > 0 ? "&lic=" + lic : ""));
			}
        } catch (ClientProtocolException e) {
        	// Errors are only logged. The service then finishes, and any timestamps already saved
        	// are kept.
        	Log.d("UpdateCacheService", "Failed to update cache images: " + e.getMessage());
        } catch (IOException e) {
        	Log.d("UpdateCacheService", "Failed to update cache images: " + e.getMessage());
        } catch (JSONException e) {
			Log.d("UpdateCacheService", "Failed to update cache images, JSON exception: " + e.getMessage());
		}
	}
	
	/**
	 * Checks if parameter is valid and the current timeStamp is different from the 
	 * one retrieved from the server in a previous request(s).
	 * 
	 * @param obj
	 * 		Object containing the response from the server with the timeStamp, priority 
	 * 		and file list to be updated
	 * @return
	 * 		Boolean containing true if everything is correct and the update is ready or 
	 * 		false otherwise
	 */
	private boolean hasDataToProcess(JSONObject obj){
		if(obj == null || obj.length() == 0) return false;
		String files = obj.optString("listado");
		if(files == null || files.length() == 0) return false;

		String priority = obj.optString("prioridad");
		String newTimeStamp = obj.optString("fecha");
		
		// The commas around both sides stop "1:10" from matching inside "11:100". With
		// "1:100,2:250", priority 2 and date 250 match, so there is nothing new.
		return !(("," + timeStamp + ",").contains("," + priority + ":" + newTimeStamp + ","));
	}
	
	/**
	 * Adds the timeStamp to its corresponding priority group.
	 * 
	 * @param priority
	 * 		String with the priority value
	 * @param newTimeStamp
	 * 		New timeStamp to be included in the grouping
	 */
	private void addTimeStamp(String priority, String newTimeStamp){
		String buffer = "";
		
		boolean added= false;
		
		if(timeStamp != null && timeStamp.length() > 0){
			String[] tss = timeStamp.split(",");						//Split list of priorities
			for(int i = 0; i < tss.length; i++){
				String[] ts = tss[i].split(":");
				if(priority.equals(ts[0])) {
					ts[1] = newTimeStamp;
					added= true;
				}
				
				// Existing pairs keep their order and a known priority is replaced in place. For
				// example, adding ("2","300") to "1:100,2:250" gives "1:100,2:300", and adding
				// ("3","50") appends ",3:50".
				buffer += (buffer.length() > 0 ? "," : "") + (ts[0] + ":" + ts[1]);
			}
		}
		
		if(!added) {
			buffer += (buffer.length() > 0 ? "," : "") + priority + ":" + newTimeStamp;
		}
		
		timeStamp= buffer;
	}
	
	/**
	 * Downloads all the images or deletes them according to the action.
	 * 
	 * <p>0 => delete <br />
	 * 1 => download <br />
	 * 2 => delete & download <br />
	 * 
	 * @param imgs
	 * 		Array with the images & actions to be updated (download or delete)
	 */
	private void updateImages(String[] imgs){
		Log.d("UpdateCacheService", "Updating " + imgs.length + " images");

		int total = imgs.length;
		for(int i = 0; i < total; i++){
			// Each entry is "name:action". The cache path comes from the generator applied to
			// cdnUrl + imagePre + "." + name.
			String[] img = imgs[i].split(":");
			String accion = (img[1] == null ? "" : img[1]);
			if(img != null && img.length != 0){
				String imagen	= (img[0] == null ? "" : img[0]);
				String urlS 	= cdnUrl + imagePre + "." + imagen;
				String rutaInterna = cachePath + fileNameGenerator.generate(urlS);
				
				Log.d("UpdateCacheService", "Url: " + urlS);
				Log.d("UpdateCacheService", "Ruta: " + rutaInterna);
				
				if(accion.equals("0")){//delete
					File f = new File(rutaInterna);
					if(f.delete())
						Log.d("UpdateCacheService", "File deleted: " + f.getAbsolutePath());
					else
						Log.d("UpdateCacheService", "Unable to delete file: " + f.getAbsolutePath());
				}
				else if(accion.equals("1")){//download
					File f = new File(rutaInterna);
					// Action 1 skips files already cached, while action 2 always downloads again.
					// A failed delete, such as a missing file, is only logged.
					if(!f.exists())
						if(downloadImage(urlS, rutaInterna))
							Log.d("UpdateCacheService", "Image downloaded: " + urlS);
				}
				else if(accion.equals("2")){//delete & download
					File f = new File(rutaInterna);
					if(f.delete())
						Log.d("UpdateCacheService", "File deleted: " + f);
					else
						Log.d("UpdateCacheService", "Unable to delete file: " + f);
					if(downloadImage(urlS, rutaInterna))
						Log.d("UpdateCacheService", "Image downloaded: " + urlS);
				}
			}
		}
	}
	
	private boolean downloadImage(String urlS, String rutaInterna){
		Log.d("UpdateCacheService", "Downloading :" + urlS + " , " + rutaInterna);
		// Tries .png, then .jpg, then .gif, and stops at the first one downloadImg reports as
		// successful.
		return (DownloadStatic.downloadImg(urlS, rutaInterna, ".png") || DownloadStatic.downloadImg(urlS, rutaInterna, ".jpg") || DownloadStatic.downloadImg(urlS, rutaInterna, ".gif"));
	};
}
