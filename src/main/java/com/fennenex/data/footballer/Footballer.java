/*
 * Gson model of a footballer whose Spanish JSON keys map onto English fields. Its enum fields
 * default to ALL, IDLE, RIGHT, NOT_BID and NORMAL when their keys are absent. Two counters,
 * improveCountdown and freeAgentsEndTime, are treated as seconds left when the data arrived: each
 * read subtracts the whole seconds passed since lastUpdate, and the result never goes below 0.
 * obtainTeamName reads the shared static team map in Config, so its result depends on that map
 * being loaded. Apart from setStatusType, the object is read-only.
 */
package com.fennenex.data.footballer;

import com.fennenex.data.Config;
import com.fennenex.data.Equipo;
import com.fennenex.data.footballer.fusioninfo.FusionInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public class Footballer implements Serializable {

    private static final long serialVersionUID = 6473815539036172204L;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("nombre")
    private String name;

    @Expose
    @SerializedName("apellidos")
    private String lastName;

    @Expose
    @SerializedName("apodo")
    private String nickname;

    @Expose
    @SerializedName("nivel")
    private int level;

    @Expose
    @SerializedName("posicion")
    private PositionType positionType = PositionType.ALL;

    @Expose
    @SerializedName("posicion_campo")
    private int fieldPositionId;

    @Expose
    @SerializedName("estado")
    private StatusType statusType = StatusType.IDLE;

    @Expose
    @SerializedName("valor")
    private int playerValue;

    @Expose
    @SerializedName("puntos_nivel")
    private int levelPoints;

    @Expose
    @SerializedName("puntos_partido")
    private int matchPoints;

    @Expose
    @SerializedName("puntos_anteriores")
    private int previousPoints;

    @Expose
    @SerializedName("puntos_equipamiento")
    private int boosterPoints;

    @Expose
    @SerializedName("id_equipo_real")
    private int realTeamId;

    @Expose
    @SerializedName("id_planet")
    private int planetId;

    @Expose
    @SerializedName("pais")
    private String country;

    @Expose
    @SerializedName("fecha_nacimiento")
    private String dateOfBirth;

    @Expose
    @SerializedName("altura")
    private int height;

    @Expose
    @SerializedName("peso")
    private int weight;

    @Expose
    @SerializedName("pie")
    private FootType footType = FootType.RIGHT;

    @Expose
    @SerializedName("tiempo_mejora")
    private int improveCountdown;

    @Expose
    @SerializedName("tiempo_mejora_total")
    private int improveTotalTime;

    @Expose
    @SerializedName("posicion_mejora")
    private int improvePosition;

    @Expose
    @SerializedName("tiempo_restante")
    private long freeAgentsEndTime;

    @Expose
    @SerializedName("estado_puja")
    private BidStatus bidStatus = BidStatus.NOT_BID;

    @Expose
    @SerializedName("precio")
    private int prize;

    @Expose
    @SerializedName("siguiente_puja")
    private int nextPrize;

    @Expose
    @SerializedName("escudos")
    private int coins;

    @Expose
    @SerializedName("escudos_base")
    private int baseCoins;

    @Expose
    @SerializedName("limitado")
    private LimitedType limitedType = LimitedType.NORMAL;

    @Expose
    @SerializedName("tiempo_limitado")
    private int limitedTime;

    @Expose
    @SerializedName("leyenda")
    private int legend;

    @Expose
    @SerializedName("fecha")
    private String modificationDate;

    @Expose
    @SerializedName("detalles")
    private Map<String, String> updateData;

    /**
     * Null when the response has no fusion key; getFusionInfo passes that null on.
     */
    @Expose
    @SerializedName("fusion")
    private FusionInfo fusionInfo;

    // Momento en que llegaron los datos: las cuentas atras se descuentan desde aqui
    private long lastUpdate = System.currentTimeMillis();

    /**
     * Gson builds the object through this constructor, so the field initializers run: lastUpdate
     * becomes the moment of parsing and the enum defaults apply. Java deserialization skips the
     * constructor and keeps the lastUpdate that was written with the object.
     */
    public Footballer() {
    }

    /**
     * Integer division truncates, so 2,999 ms since lastUpdate counts as 2 seconds and the
     * countdowns below step down once per full second.
     */
    private int elapsedSeconds() {
        return (int) ((System.currentTimeMillis() - lastUpdate) / 1000);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLevel() {
        return level;
    }

    public PositionType getPositionType() {
        return positionType;
    }

    public int getFieldPositionId() {
        return fieldPositionId;
    }

    public StatusType getStatusType() {
        return statusType;
    }

    public void setStatusType(StatusType statusType) {
        this.statusType = statusType;
    }

    public boolean isCalledUp() {
        return StatusType.CALLED_UP == statusType;
    }

    public int getPlayerValue() {
        return playerValue;
    }

    public int getLevelPoints() {
        return levelPoints;
    }

    public int getMatchPoints() {
        return matchPoints;
    }

    public int getPreviousPoints() {
        return previousPoints;
    }

    public int getBoosterPoints() {
        return boosterPoints;
    }

    public int getRealTeamId() {
        return realTeamId;
    }

    public String obtainTeamName() {
        // The map is keyed by realTeamId as a String, so id 12 looks up "12". A missing map, a
        // missing entry and a null team name all yield "" rather than null.
        Equipo team = Config.config_todos_equipos != null ? Config.config_todos_equipos.get(realTeamId + "") : null;
        return team != null && team.nombre != null ? team.nombre : "";
    }

    public int getPlanetId() {
        return planetId;
    }

    public String getCountry() {
        return country;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public FootType getFootType() {
        return footType;
    }

    public int getImproveCountdown() {
        // With improveCountdown at 120 and 45 s elapsed this gives 75; after 130 s it would be
        // -10, which is clamped to 0.
        int countdown = improveCountdown - elapsedSeconds();
        return countdown > 0 ? countdown : 0;
    }

    public int getImproveTotalTime() {
        return improveTotalTime;
    }

    public int getImprovePosition() {
        return improvePosition;
    }

    public long getFreeAgentsEndTime() {
        // Same scheme in whole seconds despite the long type: a stored 300 read 100 s later
        // returns 200, and a stored 0 or negative value returns 0 at once.
        long endTime = freeAgentsEndTime - elapsedSeconds();
        return endTime > 0 ? endTime : 0;
    }

    /**
     * True once the remaining time reaches 0, so a stored value of 0 means the bid is already
     * finished; the clock is checked again on every call.
     */
    public boolean isBidFinished() {
        return getFreeAgentsEndTime() <= 0;
    }

    public BidStatus getBidStatus() {
        return bidStatus;
    }

    public int getPrize() {
        return prize;
    }

    public int getNextPrize() {
        return nextPrize;
    }

    public int getCoins() {
        return coins;
    }

    public int getBaseCoins() {
        return baseCoins;
    }

    public LimitedType getLimitedType() {
        return limitedType;
    }

    public int getLimitedTime() {
        return limitedTime;
    }

    /**
     * Only the value 1 counts; 0, 2 or any other number reads as not a legend.
     */
    public boolean isLegend() {
        return legend == 1;
    }

    public String getModificationDate() {
        return modificationDate;
    }

    /**
     * Builds a new JSONObject on every call and returns an empty one when detalles was absent or
     * null, so callers never receive null.
     */
    public JSONObject getUpdateData() {
        return updateData != null ? new JSONObject(updateData) : new JSONObject();
    }

    public FusionInfo getFusionInfo() {
        return fusionInfo;
    }
}
