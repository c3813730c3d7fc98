/*
 * Looks up a citizen's voter registration from an ID-card number and a captcha answer through a
 * SOAP-style web service, then shows the result and can route to the polling station on a map. Two
 * AsyncTask subclasses call the service off the UI thread and write into shared activity fields.
 * The captcha task fetches an image and its UID. The search task sends the ID, the typed captcha
 * and a SHA-1 hash built with that UID, then copies the answer fields and loads a fresh captcha.
 * onPostExecute, on the UI thread, reads those fields to fill the result views and the map button.
 */
package com.garvinix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.Device.DeviceHelper;
import com.Device.DeviceInfo;
import com.almetec.wssoap.Captcha;
import com.almetec.wssoap.Citoyen;
import com.almetec.wssoap.MobileAppService;
import com.almetec.wssoap.MobileInfo;
import com.almetec.wssoap.RechercheCitoyen;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends Activity{
	private ImageView  Partage;
	private EditText TFCin,TXcaptcha;
	private Button bmap;
	private TextView TVOrdre,TVProvince,TVCommune,TVBureau,tvroyaume,tvcin,tvinterieur,tvelections,tvtitre,tvcaptcha;
	/**
	 * Written by the background tasks and read on the UI thread afterwards. CaptchaUID holds the
	 * UID of the captcha currently displayed and feeds the hash of the next search.
	 */
	private String nordre,province,commune,adresse,x,y,nom,CaptchaUID;
	private Button BRecherche,BActualiseCaptcha,BPartage;
	private ProgressBar progressBar;
	private LinearLayout layoutInfo;
	private ImageView ImgCaptcha ;

	private Captcha captcha;
	private Citoyen citoyen;
	private MobileInfo mobileInfo;
	private RechercheCitoyen recherchecitoyen;
	private MobileAppService service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);

		// Runs before the views are bound, so it relies only on settings and the context.
		CheckEnableGPS();

		BRecherche = (Button) findViewById(R.id.BRecherche);
		TVProvince = (TextView) findViewById(R.id.TVProvince);
		TVCommune = (TextView) findViewById(R.id.TVCommune);
		TVOrdre = (TextView) findViewById(R.id.TVOrdre);
		TVBureau = (TextView) findViewById(R.id.TVBureau);
		TFCin = (EditText) findViewById(R.id.TFCin);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);	
		layoutInfo=(LinearLayout) findViewById(R.id.layoutInfo);

		tvroyaume=(TextView) findViewById(R.id.tvroyaume);
		tvcin=(TextView) findViewById(R.id.textView1);
		tvinterieur=(TextView) findViewById(R.id.tvinterieur);
		tvelections=(TextView) findViewById(R.id.tvelections);
		tvtitre=(TextView) findViewById(R.id.tvtitre);
		tvcaptcha=(TextView) findViewById(R.id.tvcaptcha);
		Partage=(ImageView) findViewById(R.id.Partage);
		TXcaptcha=(EditText) findViewById(R.id.TXCaptcha);
		ImgCaptcha=(ImageView) findViewById(R.id.ImageCaptcha);

		Typeface typeFaceabw = Typeface.createFromAsset(getAssets(), "fonts/abudhabitv-bold-webfont.otf");
		Typeface typeFaceunar = Typeface.createFromAsset(getAssets(),"fonts/UniversNextArabicRegular.otf");

		tvroyaume.setTypeface(typeFaceabw);
		tvinterieur.setTypeface(typeFaceabw);
		tvelections.setTypeface(typeFaceabw);
		tvtitre.setTypeface(typeFaceabw);
		tvcin.setTypeface(typeFaceunar);
		TVOrdre.setTypeface(typeFaceunar);
		TVBureau.setTypeface(typeFaceunar);
		TVCommune.setTypeface(typeFaceunar);
		TVProvince.setTypeface(typeFaceunar);
		tvcaptcha.setTypeface(typeFaceunar);

		// A captcha is fetched at startup only when a network is connected. Without one, the image
		// stays empty until a search attempt triggers a refresh.
		if (haveNetworkConnection()){

			progressBar.setVisibility(ProgressBar.VISIBLE);
			AsyncCaptchaCallWS task = new AsyncCaptchaCallWS();
			task.execute();
		}
		else
		{
			Toast.makeText(getBaseContext(), "المرجوا ربط الإتصال بالإنترنت", Toast.LENGTH_LONG).show();
		}
		// Any focus change on the ID field, or a click on the captcha field, hides the previous
		// result and map button so stale data is not shown beside new input.
		OnFocusChangeListener ofcl = new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				layoutInfo.setVisibility(layoutInfo.GONE);
				bmap.setVisibility(bmap.GONE);
			}
		};
		TFCin.setOnFocusChangeListener(ofcl);
		TXcaptcha.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) {
				layoutInfo.setVisibility(layoutInfo.GONE);
				bmap.setVisibility(bmap.GONE);
			}
		});

		BRecherche.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0)
			{
				performSearch();
			}
		});

		Partage.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0)
			{
				Partage();
			}
		});
		
		TFCin.setOnEditorActionListener(new OnEditorActionListener() 
		  {
		    @Override
		    public boolean onEditorAction( TextView v,
		                                   int            actionId,
		                                   KeyEvent       event)
		    {
		      boolean handled = false;

		      // The keyboard Search action only hides the keyboard; the search itself runs from
		      // the button. Returning true consumes the action, and any other action returns false
		      // so default handling proceeds.
		      if (actionId == EditorInfo.IME_ACTION_SEARCH)
		      {
			  InputMethodManager keyboard = (InputMethodManager)getSystemService(
					  Context.INPUT_METHOD_SERVICE);
					keyboard.hideSoftInputFromWindow(TFCin.getWindowToken(), 0);
		        handled = true;
		      } 
		      return handled;
		    } 
		  });

		bmap = (Button) findViewById(R.id.BMap);

		bmap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(haveNetworkConnection())
				{
					// Nothing happens until a successful search has set coordinates. Commas are
					// turned into dots in place, so "33,58" becomes "33.58", and later clicks see
					// the already converted value.
					if (x!=null && y!=null) {
						x = x.replace(',', '.');
						y = y.replace(',', '.');
						// Locale.ENGLISH keeps the formatted text free of locale-specific
						// characters. The address is appended in parentheses as the destination
						// label.
						String uri = String.format(Locale.ENGLISH,"http://maps.google.com/maps?daddr=%s,%s (%s)",x,y,adresse);
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
						// The intent names the maps activity explicitly. If that app is absent,
						// startActivity throws ActivityNotFoundException, which the catch turns
						// into an install hint.
						intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
						try{
							startActivity(intent);
						}catch(ActivityNotFoundException ex){
								Toast.makeText(getBaseContext(), "الرجاء تثبيت تطبيق الخرائط\n(Google Maps)", Toast.LENGTH_LONG).show();
						}
					}
				}
				else{
					Toast.makeText(getBaseContext(), "المرجو ربط الإتصال بالأنترنت", Toast.LENGTH_LONG).show();
				}
			}
		});
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Hides the keyboard and the old result, then checks the ID before starting the search task. A
	 * malformed ID also reloads the captcha, so the user retries against a new image.
	 */
	private void performSearch(){
		InputMethodManager keyboard = (InputMethodManager) 
				getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.hideSoftInputFromWindow(TFCin.getWindowToken(), 0);
		if (haveNetworkConnection()){
			layoutInfo.setVisibility(layoutInfo.GONE);
			bmap.setVisibility(bmap.GONE);

			// Accepts one or two letters, then a digit 1–9, then up to six more digits. "AB12345"
			// matches; "A0123" fails because the first digit is 0; "A12345678" fails with eight
			// digits.
			Pattern p = Pattern.compile("^[a-zA-Z]{1,2}[1-9]{1}[0-9]{0,6}$");
			Matcher m = p.matcher(TFCin.getText().toString().trim());

			if (m.find()) {
				// An empty captcha is rejected locally, and no service call is made.
				if (TXcaptcha.getText().toString().trim().equals(""))
				{
					Toast.makeText(getBaseContext(), "المرجو إدخال رمز التحقق", Toast.LENGTH_LONG).show();
				}
				else{
					progressBar.setVisibility(ProgressBar.VISIBLE);

					AsyncCallWSRecherche task = new AsyncCallWSRecherche();
					task.execute();
				}
			}
			else{
				Toast.makeText(getBaseContext(), "رقم البطاقة الوطنية للتعريف غير صحيح", Toast.LENGTH_LONG).show();
				progressBar.setVisibility(ProgressBar.VISIBLE);
				AsyncCaptchaCallWS task = new AsyncCaptchaCallWS();
				task.execute();
			}
		}else{
			Toast.makeText(getBaseContext(), "المرجوا ربط الإتصال بالإنترنت", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Opens the system chooser with a plain-text message, so the user picks the sharing app.
	 */
	private void Partage(){
		
	    
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

		sharingIntent.setType("text/plain");
		String shareBody = "بإمكانكم الآن تحديد موقع مكتب التصويت  على الخريطة و ذلك بتحميل التطبيق المجاني ";

		shareBody+=" MonBV ";
		shareBody+="على هاتفكم";
		shareBody +=" \n";
		shareBody+="https://play.google.com/store/apps/details?id=com.garvinix&hl=fr";

		sharingIntent.putExtra(Intent.EXTRA_TITLE, "MonBV");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Partager"));
	}


	/**
	 * Search call. doInBackground fills the shared fields, and onPostExecute turns them into
	 * views. Any exception in the background leaves whatever was assigned before it.
	 */
	private class AsyncCallWSRecherche extends AsyncTask<String, Void, Void>
	{
		@Override
		protected Void doInBackground(String... arg0) {


			service = new MobileAppService();
			// The service address comes from the ws.url system property, with a fallback default.
			service.setBaseUrl(System.getProperty("ws.url", "https://voting-service.example"));

			mobileInfo = GetMobileInfo();

			recherchecitoyen = new RechercheCitoyen();

			recherchecitoyen.setCNIE(TFCin.getText().toString().trim());

			recherchecitoyen.setAnneeNaissance(1777);
			recherchecitoyen.setDateNaissance(new Date());
			recherchecitoyen.setCommune("99999");
			recherchecitoyen.setValeurCaptcha(TXcaptcha.getText().toString().trim());

			// The hash binds this request to the device data, the ID and the UID of the captcha
			// the user just read.
			recherchecitoyen.setHash(CalculateSHA1(mobileInfo,recherchecitoyen,CaptchaUID));

			citoyen = null;
			try {

				// If this call throws, citoyen stays null, and onPostExecute reports a connection
				// problem.
				citoyen = service.GetInfo(mobileInfo,recherchecitoyen);

				nordre = citoyen.getNOrdre();
				province = citoyen.getPP();
				commune = citoyen.getCommune();
				adresse=citoyen.getAdresse();
				x=citoyen.getX();
				y=citoyen.getY();

				// A new captcha is loaded after each search attempt. Its UID replaces CaptchaUID,
				// so the next search hashes against the newly shown image.
				Captcha captcha = service.GetCaptcha(mobileInfo);

				CaptchaUID = captcha.getUID();

				String base = captcha.getPicture();

				// The picture arrives as Base64 text and is decoded to bytes, then to a Bitmap.
				byte[] imageAsBytes = Base64.decode(base.getBytes(),Base64.DEFAULT);

				final Bitmap bitmapcaptcha = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
				runOnUiThread(new Runnable() {
					public void run() {
						// View changes must run on the UI thread, hence runOnUiThread from this
						// background method. The bitmap is stretched to 730×140 pixels without
						// filtering.
						ImgCaptcha.setImageBitmap(Bitmap.createScaledBitmap(bitmapcaptcha, 730, 140, false));

						TXcaptcha.setText("");
					}
				});

			} catch (Exception e) {
				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Message priority: a non-empty error text wins, then a non-empty info text, then a
			// real result when the order number is present and not "0". Otherwise "information not
			// available" is shown.
			progressBar.setVisibility(ProgressBar.INVISIBLE);
			try {
				if (citoyen!=null)
				{
					if (citoyen.getMsgErr()!= null  &&  ! citoyen.getMsgErr().equals("")){
						Toast.makeText(getBaseContext(), citoyen.getMsgErr(), Toast.LENGTH_LONG).show();
					}else if (citoyen.getMsgInf()!=null && ! citoyen.getMsgInf().equals("")){
						Toast.makeText(getBaseContext(), citoyen.getMsgInf(), Toast.LENGTH_LONG).show();
					}else if (nordre!=null && !nordre.equals("0")){

						layoutInfo.setVisibility(layoutInfo.VISIBLE);
						bmap.setVisibility(bmap.VISIBLE);

						TVOrdre.setVisibility(TVOrdre.VISIBLE);
						TVProvince.setVisibility(TVProvince.VISIBLE);
						TVCommune.setVisibility(TVCommune.VISIBLE);
						TVBureau.setVisibility(TVBureau.VISIBLE);

						TVOrdre.setText("رقم الناخب : " + nordre);
						TVProvince.setText("العمالة أو الإقليم : " + province);
						TVCommune.setText("جماعة : " +commune);
						TVBureau.setText("عنوان مكتب التصويت : " + adresse);
						
						// An x of "0" means no coordinates to route to, so the map button stays
						// hidden. Any exception in this block ends up in the catch below, which
						// shows the connection message.
						if (!x.equals("0")){
							bmap.setVisibility(bmap.VISIBLE);
						}
						else if (x.equals("0")){
							bmap.setVisibility(bmap.GONE);
						}

						TXcaptcha.setText("");
					}

					else{
						Toast.makeText(getBaseContext(), "معلومات غير متوفرة", Toast.LENGTH_LONG).show();
					}
				}
				else{
					// A null citoyen means GetInfo failed or never returned.
					Toast.makeText(getBaseContext(), "المرجوا ربط الإتصال بالإنترنت", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Toast.makeText(getBaseContext(), "المرجوا ربط الإتصال بالإنترنت", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onPreExecute() {}
		@Override
		protected void onProgressUpdate(Void... values) {}
	}

	// captcha AsyncCaptchaCallWS
	private class AsyncCaptchaCallWS extends AsyncTask<String, Void, Void>
	{
		/**
		 * Captcha-only refresh. It updates the captcha field and CaptchaUID, and onPostExecute
		 * clears the typed answer so it never pairs with a new image.
		 */
		@Override
		protected Void doInBackground(String... arg0) {

			service = new MobileAppService();
			service.setBaseUrl(System.getProperty("ws.url", "https://voting-service.example"));

			mobileInfo = GetMobileInfo();

			try {

				// On failure the old image and CaptchaUID stay in place; the exception is only
				// printed.
				captcha = service.GetCaptcha(mobileInfo);

				CaptchaUID = captcha.getUID();
				String base = captcha.getPicture();
				byte[] imageAsBytes = Base64.decode(base.getBytes(),Base64.DEFAULT);
				final Bitmap bitmapcaptcha = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
				runOnUiThread(new Runnable() {
					public void run() {
						ImgCaptcha.setImageBitmap(Bitmap.createScaledBitmap(bitmapcaptcha, 730, 140, false));
					}
				});

			} catch (Exception e) {
				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progressBar.setVisibility(ProgressBar.INVISIBLE);
			TXcaptcha.setText("");
		}

		@Override
		protected void onPreExecute() {}
		@Override
		protected void onProgressUpdate(Void... values) {}
	}



	/**
	 * Reports whether the maps package is installed by catching NameNotFoundException from the
	 * package lookup.
	 */
	public boolean isGoogleMapsInstalled() {
		boolean installed;
		try {
			getPackageManager().getApplicationInfo("com.google.android.apps.maps",0);
			installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * Reads the allowed location providers. Only when "gps" is absent from that list does it send
	 * the broadcast below.
	 */
	private void CheckEnableGPS() {
		String provider = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		if(!provider.contains("gps")){ 
			final Intent poke = new Intent();
			poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
			poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
			poke.setData(Uri.parse("3")); 
			sendBroadcast(poke);
		}
	}


	/**
	 * True if at least one network reports type name WIFI or MOBILE and is connected. Other types
	 * are ignored, and an empty array gives false.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager cm = (ConnectivityManager) 
				getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	/**
	 * Either answer ends the activity. The positive button first opens location settings; the
	 * negative button cancels the dialog. setCancelable(false) stops the back key from dismissing
	 * it.
	 */
	private void createGpsDisabledAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Le GPS est inactif, voulez-vous l'activer ?")
				.setCancelable(false)
				.setPositiveButton("Activer GPS ",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						showGpsOptions();
					}
				});

		builder.setNegativeButton("Ne pas l'activer ",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void showGpsOptions()
	{
		startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		finish();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	/**
	 * Copies the helper's device data into the service's MobileInfo. Hardware info fills both the
	 * hardware field and the terminal type.
	 */
	private MobileInfo GetMobileInfo(){

		DeviceInfo deviceinfo=DeviceHelper.GetDeviceInfo(getBaseContext());
		// Device Info

		MobileInfo mobileinfo = new MobileInfo();

		mobileinfo.setDeviceName(deviceinfo.getDeviceName());		
		mobileinfo.setHardwareInfo(deviceinfo.getHardwareInfo());		
		mobileinfo.setIP(deviceinfo.getLocalIP());
		mobileinfo.setMemoryInfo(deviceinfo.getMemoryInfo());		
		mobileinfo.setOSVersion(deviceinfo.getOSVersion());		
		mobileinfo.setTypeConnexion(deviceinfo.getNetWorkType());
		mobileinfo.setTypeTerminale(deviceinfo.getHardwareInfo());		
		mobileinfo.setVersionApplication(deviceinfo.getAppVersion());
		mobileinfo.setUserId(deviceinfo.getUserId());
		mobileinfo.setUserInfo(deviceinfo.getUserInfo());
		mobileinfo.setUID(deviceinfo.getPhoneUID());

		return mobileinfo;
	}

	/**
	 * Concatenates UID, user id, app version, IP, ID number and captcha UID with no separators, in
	 * that order. The server-side check must use the same order.
	 */
	private String CalculateSHA1(MobileInfo mobileinfo, RechercheCitoyen recherchecitoyen, String captchaUID){

		StringBuffer sb= new StringBuffer();

		sb.append(mobileinfo.getUID());
		sb.append(mobileinfo.getUserId());
		sb.append(mobileinfo.getVersionApplication());
		sb.append(mobileinfo.getIP());
		sb.append(recherchecitoyen.getCNIE());								  
		sb.append(captchaUID);

		// The result is 40 lowercase hex characters, or the empty string if hashing failed.
		return encryptStringToSHA1(sb.toString()).replace("-","").toLowerCase();
	}

	private static String encryptStringToSHA1(String password) {

		String sha1="";
		try{
			MessageDigest crypt = MessageDigest.getInstance("SHA-1");
			crypt.reset();
			crypt.update(password.getBytes("UTF-8"));
			// A SHA-1 digest is 20 bytes; byteToHex makes two hex characters of each.
			sha1 = byteToHex(crypt.digest());

		}catch(NoSuchAlgorithmException e){
			e.printStackTrace();
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		return sha1;
	}

	private static String byteToHex(byte[] hash) {
		Formatter formatter = new Formatter();
		for (byte b : hash) {
			// For a byte, %02x prints the unsigned value, so -1 becomes "ff" and 10 becomes "0a",
			// keeping every byte exactly two characters.
			formatter.format("%02x", b);
		}
		String result = formatter.toString();
		formatter.close();
		return result;
	}

}
