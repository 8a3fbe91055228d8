/*
 * Gathers static helpers and one lazily created shared instance: date formatting and parsing, a
 * network check, ad unit lookup, a loading dialog and the import of downloaded catalog JSON into
 * Room. Secret values come from getApiKeyOrDecrypt, which asks the native library loaded in the
 * static block and falls back to decrypting Base64 text with the CipherConfig parameters when that
 * library is unavailable. The instance keeps the DAOs that saveAppData sets up and the last dialog
 * built.
 */
package com.renrenor.foxmovie.utills;

import crypto.CipherConfig;

import app.data.AppPreferences;

import app.media.EpisodeDao;
import app.media.MediaSourceLoader;
import app.media.MovieDao;
import app.media.ResourceHelper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.models.AdUnitModel;
import com.renrenor.foxmovie.models.EpisodeModel;
import com.renrenor.foxmovie.models.MediaDataModel;
import com.renrenor.foxmovie.models.ParentRecyclerViewModel;
import com.renrenor.foxmovie.models.SeasonModel;
import com.renrenor.foxmovie.models.TvShowModel;
import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.roomdatabase.entity.EpisodeEntity;
import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity;
import com.renrenor.foxmovie.roomdatabase.entity.SeasonEntity;
import com.renrenor.foxmovie.roomdatabase.entity.TvShowEntity;
import com.google.gson.Gson;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("SimpleDateFormat")
public class AppController {
    /**
     * Created on the first getInstance call; getInstance is synchronized, so concurrent first
     * calls share one object.
     */
    public static AppController instance;
    /**
     * Holds the most recent dialog from showLoadingDialog, so a later caller can dismiss it.
     */
    public Dialog loadingDialog;
    public MediaSourceLoader seasonDao;
    public EpisodeDao episodeDao;
    public MovieDao movieDao;
    public ResourceHelper tvShowDao;
    public AppDatabase database;

    /**
     * Returns today in range[0] and the day 90 days earlier in range[1], both as yyyy-MM-dd in the
     * device time zone, so the later date comes first. Adding 0 days leaves the calendar on today.
     */
    public static String[] getDateRange() {
        String[] range = new String[2];
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, 0);
        range[0] = df.format(cal.getTime());
        cal.add(Calendar.DATE, -90);
        range[1] = df.format(cal.getTime());
        return range;
    }

    /**
     * Current local time in 24-hour yyyy-MM-dd HH:mm:ss form, the same pattern parseDate reads.
     */
    public static String getCurrentDateTime() {
        Date now = Calendar.getInstance().getTime();
        return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(now);
    }

    public static synchronized AppController getInstance() {
        if (instance == null)
            instance = new AppController();
        return instance;
    }

    /**
     * Builds a cipher from the transformation, key and algorithm byte arrays in CipherConfig,
     * which are turned into Strings with the platform charset. It then Base64-decodes cipherText
     * and decrypts it in one doFinal call, and a wrong key or bad padding surfaces as one of the
     * declared exceptions.
     */
    public static byte[] decryptString(String cipherText) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String transformation = new String(CipherConfig.transformation);
        String key = new String(CipherConfig.key);
        String algorithm = new String(CipherConfig.algorithm);
        Cipher cipher = javax.crypto.Cipher.getInstance(transformation);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), algorithm);
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKeySpec);
        return cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
    }

    /**
     * Returns the native key for keyIndex. cipherText is used only when the native call throws
     * UnsatisfiedLinkError, and any decryption failure then becomes a RuntimeException instead of
     * a null result.
     */
    public static String getApiKeyOrDecrypt(int keyIndex, String cipherText){
        String apiKey;
        try {
            apiKey = AppController.getInstance().getApiKey(keyIndex);
        }catch (UnsatisfiedLinkError unsatisfiedLinkError){
            try {
                apiKey  = new String(decryptString(cipherText));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return apiKey;
    }
    static {  // Loads the 'native-lib' library.
        try {
            System.loadLibrary("native-lib");
        } catch (UnsatisfiedLinkError e) {
            Log.e("Static Library", "Error", e);
        }
    }
    public native String getApiKey(int keyIndex);
    /**
     * Returns the unit id of the first ad unit whose network equals the placement's network type
     * and whose type equals adType, both compared ignoring case. For adType "banner", a unit typed
     * "Banner" on that network matches, and an empty string means no unit matched.
     */
    public static String getAdUnitId(Context context, String adType) {
        for (AdUnitModel adUnit: AppPreferences.getInstance().getAppData(context).getAdPlacement().getAdList()) {
            if(adUnit.getNetwork().equalsIgnoreCase(AppPreferences.getInstance().getAppData(context).getAdPlacement().getNetworkType()) && adUnit.getType().equalsIgnoreCase(adType)) {
                return adUnit.getUnitId();
            }
        }
        return "";
    }

    //Check Network connection
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no active network, which gives false, as does
        // a network that exists but is not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    // Parsing Date
    public static Date parseDate(String dateString) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);
        } catch (ParseException e) {
            Log.e("Parse Exception", "DateExceptionError", e);
        }
        return new Date();
    }

    /**
     * Reads a yyyy-MM-dd date (midnight, device time zone).
     */
    public Date convertToDateFormat(String dateString) throws ParseException {
        // Unlike parseDate, a mismatch throws ParseException, and any text after the date, such as
        // a time, is ignored.
        return new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
    }

    //Loading Dialog
    public final Dialog showLoadingDialog(Context context, String msg) {
        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(R.layout.design_loading_dialog);
        TextView textView = loadingDialog.findViewById(R.id.dialog_text_view);
        if (loadingDialog.getWindow() != null) {
            textView.setText(msg);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        return loadingDialog;
    }
    public final ArrayList<ParentRecyclerViewModel> items = new ArrayList<>();

    /**
     * Same import as TaskScreen.setData, except that the DAOs come from the database for context
     * and are kept in this instance's fields. Rows go in parent-first: each show, then its
     * seasons, then each season's episodes.
     */
    public final void saveAppData(Context context, String result) {
        database = AppDatabase.getDatabase(context);
        movieDao = database.getMovieDao();
        tvShowDao = database.getTvShowDao();
        seasonDao = database.getSeasonDao();
        episodeDao = database.getEpisodeDao();
        MediaDataModel mediaData = new Gson().fromJson(result, new MediaDataTypeToken().getType());
        // A version code of 4 sets the update flag, and 3 or lower clears it.
        AppPreferences.getInstance().setUpdate(context, mediaData.getAppData().getVersionCode() > 3);
        AppPreferences.getInstance().saveAppData(context, mediaData.getAppData());
        for (MovieEntity movie : mediaData.getMovies()) {
            movieDao.saveMovie(movie);
        }
        for (TvShowModel tvShowModel : mediaData.getTvShows()) {
            TvShowEntity tvShowEntity = new TvShowEntity(
                    tvShowModel.getId(),
                    tvShowModel.getOriginalTitle(),
                    tvShowModel.getOverview(),
                    tvShowModel.isAdult(),
                    tvShowModel.getGenre_one(),
                    tvShowModel.getGenre_two(),
                    tvShowModel.getGenre_three(),
                    tvShowModel.getPopularity(),
                    tvShowModel.getBackdropPath(),
                    tvShowModel.getPosterPath(),
                    tvShowModel.getOriginalLanguage(),
                    tvShowModel.getVoteAverage(),
                    tvShowModel.getVoteCount(),
                    tvShowModel.getFirstAirDate(),
                    tvShowModel.getOrderId()
            );
            tvShowDao.saveTvShow(tvShowEntity);
            for (SeasonModel seasonModel : tvShowModel.getSeasons()) {
                SeasonEntity seasonEntity = new SeasonEntity(
                        seasonModel.getId(),
                        seasonModel.getName(),
                        seasonModel.getShowId()
                );
                seasonDao.saveSeason(seasonEntity);
                for (EpisodeModel episodeModel : seasonModel.getEpisodes()) {
                    EpisodeEntity episodeEntity = new EpisodeEntity(
                            episodeModel.getId(),
                            episodeModel.getName(),
                            episodeModel.getOverview(),
                            episodeModel.getWebUrl(),
                            episodeModel.getVideo(),
                            episodeModel.getRuntime(),
                            episodeModel.getSeasonId(),
                            episodeModel.getStillPath(),
                            episodeModel.getVoteAverage(),
                            episodeModel.getVoteCount()
                    );
                    episodeDao.saveEpisode(episodeEntity);
                }
            }
        }
    }

}
