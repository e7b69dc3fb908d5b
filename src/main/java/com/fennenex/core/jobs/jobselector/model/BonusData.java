/*
 * Builds a displayable reward from a JSON entry whose "tipo" code selects the variant. Codes 1, 2
 * and 5 read an amount from "cantidad" and pair it with an icon. Code 4 builds an Equipment from
 * the nested "datos" object, and any other code yields null. getFullName turns the stored name
 * into a "+"-prefixed label, using the same type codes to pick a localized word. Fields default to
 * empty strings and type 0.
 */
package com.fennenex.core.jobs.jobselector.model;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

import java.io.Serializable;

import org.json.JSONObject;

public class BonusData implements Serializable {
    private static final long serialVersionUID = 4743714475173863263L;
    private String imageUri = "";
    private String name = "";
    private int type = 0;

    public static BonusData newInstance(JSONObject jData) {
        BonusData bonus;
        // The type code is read once and drives the whole branch chain below.
        int type = Data.getInstance(jData).getInt("tipo").toInt();
        if(1 == type){
            bonus = new BonusData();
            bonus.setType(type);
            int cantidad = Data.getInstance(jData).getInt("cantidad").toInt();
            // The franchise id is capped at 10000 before it goes into the CDN icon file name, so
            // 12345 gives "personalizada.ico-coin_10000.png" and 42 gives "..._42.png".
            int franquicia = UserManager.getInstance().getUser().getFranchiseId() > 10000 ? 10000 : UserManager.getInstance().getUser().getFranchiseId();
            String imageUri = Config.cdn.getUrl("personalizada.ico-coin_"+franquicia+".png");
            bonus.setImageUri(imageUri);
            // Type 1 formats the amount with Functions.formatNumber, while type 2 below uses plain
            // String.valueOf.
            bonus.setName(Functions.formatNumber(cantidad));
        }else if(2 == type){
            bonus = new BonusData();
            bonus.setType(type);
            int cantidad = Data.getInstance(jData).getInt("cantidad").toInt();
            bonus.setImageUri("drawable://" + R.drawable.ico_cash);
            bonus.setName(String.valueOf(cantidad));
        }else if(5 == type){
            bonus = new BonusData();
            bonus.setType(type);
            int experience = Data.getInstance(jData).getInt("cantidad").toInt();
            String imageUri = "drawable://" + R.drawable.ico_exp;
            bonus.setImageUri(imageUri);
            bonus.setName(Functions.formatNumber(experience));
        }else if(4 == type){
            // Equipment is a BonusData subclass, so the casts below are needed to reach its extra
            // setters.
            bonus = new Equipment();
            bonus.setType(type);
            // The relative image path from "datos" is turned into a full URL through Config.cdn
            // further down.
            String imageUri = Data.getInstance(jData).getJSONObject("datos").getString("imagen").toString();
            String name = Data.getInstance(jData).getJSONObject("datos").getString("nombre").toString();
            PositionType position = PositionType.getPositionType(Data.getInstance(jData).getJSONObject("datos").getInt("posicion").toInt());
            int equipmentType = Data.getInstance(jData).getJSONObject("datos").getInt("tipo").toInt();
            int partidosValidos = Data.getInstance(jData).getJSONObject("datos").getInt("partidos_valido").toInt();
            int teamValue = Data.getInstance(jData).getJSONObject("datos").getInt("team_value").toInt();
            ((Equipment)bonus).setImageUri(Config.cdn.getUrl(imageUri));
            ((Equipment)bonus).setName(name);
            ((Equipment)bonus).setPosition(position);
            ((Equipment)bonus).setEquipmentType(equipmentType);
            ((Equipment)bonus).setMatchesCount(partidosValidos);
            ((Equipment)bonus).setTeamValue(teamValue);
        }else{
            // Callers get null for an unrecognized type; JobAreaManager passes that null straight
            // into JobArea.
            return null;
        }
        return bonus;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Example: type 2 with name "50" gives "+50 " plus the localized "cash" word. Type 4 uses the
     * match count instead of the name, and the cast requires the object to really be an Equipment,
     * as newInstance creates it. Any other type returns just "+".
     */
    public String getFullName(){
        String tmp = "+";
        if(1 == type){
            tmp += name + " " + Lang.get("comun", "escudos");
        }else if(2 == type){
            tmp += name + " " + Lang.get("comun", "cash");
        }else if(5 == type){
            tmp += name + " " + Lang.get("comun", "experiencia");
        }else if(4 == type){
            tmp += ((Equipment)this).getMatchesCount() + " " + Lang.get("comun", "partidos");
        }

        return tmp;
    }
}
