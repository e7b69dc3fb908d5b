/*
 * Resolves a rank to the drawable used for its tile and for the title image; the presenter calls
 * it for both.
 */
package com.fennenex.core.sprints.sprintsprizes.model;

import com.fennenex.core.R;

public class CategoryManager {

    /**
     * Every named rank has its own image. Any other value, such as UNKNOWN, falls to the default
     * and gets the F image, while a null type makes the switch throw.
     */
    public int obtainCategoryTileImage(CategoryType type){
        int value;
        switch (type) {
            case A_PLUS:
                value = R.drawable.ranks_a_plus;
                break;
            case A:
                value = R.drawable.ranks_a;
                break;
            case B_PLUS:
                value = R.drawable.ranks_b_plus;
                break;
            case B:
                value = R.drawable.ranks_b;
                break;
            case C_PLUS:
                value = R.drawable.ranks_c_plus;
                break;
            case C:
                value = R.drawable.ranks_c;
                break;
            case D_PLUS:
                value = R.drawable.ranks_d_plus;
                break;
            case D:
                value = R.drawable.ranks_d;
                break;
            case E_PLUS:
                value = R.drawable.ranks_e_plus;
                break;
            case E:
                value = R.drawable.ranks_e;
                break;
            case F_PLUS:
                value = R.drawable.ranks_f_plus;
                break;
            case F:
                value = R.drawable.ranks_f;
                break;
            // Reached by UNKNOWN, which has no image of its own.
            default:
                value = R.drawable.ranks_f;
                break;
        }
        return value;
    }

}
