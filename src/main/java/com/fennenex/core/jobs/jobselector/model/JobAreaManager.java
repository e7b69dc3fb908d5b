/*
 * Holds one JobArea per entry of a JSON array. Each area gets its index, a bonus parsed by
 * BonusData, a localized name and a background drawable, all chosen by position. Selection flags
 * are stored per user in SharedPreferences as a JSON object keyed by index strings.
 * loadSelectedAreas applies the stored flags, saveSelectedAreas writes the current ones, and
 * clearSelectedAreas empties the stored entry. The area list is written to and read from a Parcel
 * through CREATOR and a private constructor.
 */
package com.fennenex.core.jobs.jobselector.model;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.fennenex.core.R;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobAreaManager implements Parcelable{
    private static final String JOB_STORED_AREAS = "job_stored_areas";
    private List<JobArea> areas;

    public JobAreaManager(JSONArray jAreas){
        areas = new ArrayList<>();
        parseAreas(jAreas);
    }

    private void parseAreas(JSONArray jAreas) {
        // The Data wrapper is rebuilt and the length re-read on each iteration. The index i
        // becomes the area's identity, its name key, its drawable and its storage key.
        for(int i = 0; i < Data.getInstance(jAreas).toJSONArray().length(); i++){
            JSONObject jArea = Data.getInstance(jAreas).getJSONObject(i).toJSONObject();
            // bonus is null when the entry's "tipo" code is not one BonusData recognizes.
            BonusData bonus = BonusData.newInstance(jArea);
            JobArea area = new JobArea(i, bonus);
            String name = getNameFromIndex(i);
            area.setName(name);
            area.setDrawableId(getDrawableIdFromIndex(i));
            areas.add(area);
        }
    }

    /**
     * Indices 0–4 map to fixed backgrounds, and every index from 5 upward gets the Oceania one.
     */
    private int getDrawableIdFromIndex(int index){
        int drawableId;
        switch(index){
            case 0:
                drawableId = R.drawable.display_bg_europe;
                break;
            case 1:
                drawableId = R.drawable.display_bg_asia;
                break;
            case 2:
                drawableId = R.drawable.display_bg_northamerica;
                break;
            case 3:
                drawableId = R.drawable.display_bg_southamerica;
                break;
            case 4:
                drawableId = R.drawable.display_bg_africa;
                break;
            default:
                drawableId = R.drawable.display_bg_oceania;
        }

        return drawableId;
    }

    private String getNameFromIndex(int index) {
        // For example, index 2 looks up "promo_job_2" in the "trabajos" section.
        return Lang.get("trabajos", "promo_job_" + index);
    }

    public void loadSelectedAreas(final SharedPreferences preferences, int userId) {
        JSONObject jAreas = loadAreasFromDisc(preferences, userId);

        for(int i = 0; i < areas.size(); i++){
            JobArea area = areas.get(i);
            // Keys are index strings such as "0". A missing key defaults to false, so areas with
            // no stored flag load as unselected.
            boolean isCurrentAreaSelected = Data.getInstance(jAreas).getBoolean(""+i, false).toBoolean();
            area.setSelected(isCurrentAreaSelected);
        }
    }

    private JSONObject loadAreasFromDisc(SharedPreferences preferences, int userId) {
        JSONObject jAreas = new JSONObject();
        // The key is per user, for example "7#job_stored_areas" for user 7. It defaults to "" when
        // nothing is stored.
        String rawAreas = preferences.getString(userId + "#" + JOB_STORED_AREAS, "");
        try {
            // An empty or cleared value fails to parse. The exception is caught and the empty
            // JSONObject is kept, so every area reads as unselected.
            jAreas = new JSONObject(rawAreas);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jAreas;
    }

    public void saveSelectedAreas(final SharedPreferences preferences, int userId) {
        JSONObject jAreas = new JSONObject();
        for(int i = 0; i < areas.size(); i++){
            JobArea area = areas.get(i);
            try {
                // Every area is written under its index string, which matches the keys that
                // loadSelectedAreas reads.
                jAreas.put(""+i, area.isSelected());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        saveAreasToDisc(jAreas, preferences, userId);
    }

    private void saveAreasToDisc(JSONObject jAreas,SharedPreferences preferences, int userId){
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(userId + "#" + JOB_STORED_AREAS, jAreas.toString()).apply();
    }

    public void clearSelectedAreas(SharedPreferences preferences, int userId) {
        // Stores "" instead of removing the key, which loadAreasFromDisc treats as having no
        // selections.
        preferences.edit().putString(userId + "#" + JOB_STORED_AREAS, "").apply();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the readList call in the private constructor.
        dest.writeList(this.areas);
    }

    public static final Parcelable.Creator<JobAreaManager> CREATOR = new Parcelable.Creator<JobAreaManager>() {
        @Override
        public JobAreaManager createFromParcel(Parcel in) {
            return new JobAreaManager(in);
        }

        @Override
        public JobAreaManager[] newArray(int size) {
            return new JobAreaManager[size];
        }
    };

    /**
     * Used only by CREATOR. It skips parseAreas, so each area's name, drawable and bonus come from
     * the parcelled JobArea objects.
     */
    private JobAreaManager(Parcel source){
        this.areas = new ArrayList<>();
        source.readList(this.areas, JobArea.class.getClassLoader());
    }

    public int getSeletecAreasCount(){
        int selectedAreas = 0;
        for(JobArea jobArea : areas){
            if(jobArea.isSelected())
                selectedAreas++;
        }

        return selectedAreas;
    }

    public int getAreasCount() {
        return areas.size();
    }

    public List<JobArea> getAreas(){
        // Returns the live list, so changing a selection through it affects what saveSelectedAreas
        // writes.
        return areas;
    }
}
