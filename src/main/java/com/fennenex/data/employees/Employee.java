/*
 * Describes one employee as read from JSON by Gson, which maps only the fields marked @Expose,
 * with the cost taken from the "coste" key. Integer flags are exposed as booleans, and the two
 * image methods build CDN file names from type, level and the Config.lic value.
 */
package com.fennenex.data.employees;

import com.fennenex.data.Config;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Employee {
    @Expose
    private int id;
    @Expose
    private int nivel;
    @Expose
    private String nombre;
    @Expose
    private int tipo;
    @Expose
    private int mejorable;
    @Expose
    @SerializedName("coste")
    private Cost coste;
    @Expose
    private int useMask;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Cost getCoste() {
        return coste;
    }

    public void setCoste(Cost coste) {
        this.coste = coste;
    }

    /**
     * Only a stored value of exactly 1 counts as true; 0, 2 or any other value gives false.
     * hasToUseMask follows the same rule.
     */
    public boolean isMejorable() {
        return mejorable == 1;
    }

    public void setMejorable(int mejorable) {
        this.mejorable = mejorable;
    }

    public int getLevel() {
        return nivel;
    }

    public void setNivel(int nivel) {
        this.nivel = nivel;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getType() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public boolean hasToUseMask() {
        return useMask == 1;
    }

    public String getImageUrlForPose(int imgWithPose) {
        // A level of 0 or less is raised to 1, and lic is capped at 10000. For example, type 3,
        // level 0, pose 2 and lic 12000 give the name prefix + ".newemployedmini_3_1_2_10000.png".
        int nivel = getLevel() > 0 ? getLevel() : 1;
        int lic = Config.lic < 10000 ? Config.lic : 10000;
        return Config.cdn.getUrl(Config.img_prefix + ".newemployedmini_" + getType() + "_" + nivel + "_" + imgWithPose + "_" + lic + ".png");
    }

    public String getMiniImage() {
        int lic = Config.lic < 10000 ? Config.lic : 10000;
        // Unlike the pose image, the level here is used unchanged, so a level of 0 stays 0 in the
        // file name.
        return Config.cdn.getUrl(Config.img_prefix + ".newemployed_" + getType() + "_" + getLevel() + "_mini_" + lic + ".png");
    }
}
