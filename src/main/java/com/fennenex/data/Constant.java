/*
 * Shared numeric and text codes, grouped by the area that uses them.
 */
package com.fennenex.data;

public class Constant {

    public static final String PROYECTO 						= "FM5";
    /**
     * Tournament type ids; cup is 1 and champions is 2, which is not the order of these lines.
     */
    public static final int TORNEO_LIGA							= 0;
    public static final int TORNEO_CHAMPIONS					= 2;
    public static final int TORNEO_COPA							= 1;

    /* Recursos */
    public static final int COINS 									= 1;
    public static final int CASH 									= 2;
    public static final int ESTIMULOS								= 3;
    public static final int EQUIPMENTS								= 4;
    public static final int EXPERIENCE								= 5;

    /* Menu bottom */
    public static final int ENERGY 									= 6;
    public static final int DESBLOQUEA_TORNEO						= 7;

    /* Teambuilding */
    public static final int ESPECIAL								= 8;
    /**
     * The resource, menu and teambuilding values together run from 1 to 11, with no value repeated
     * across those three groups.
     */
    public static final int JUGADOR 								= 9;
    public static final int FRANQUICIA 								= 10;
    public static final int JUGADOR_RANDOM 							= 11;

    /* Login */
    public static final int LOGIN_ANONIMO 							= 1;
    /**
     * Login codes reuse 1 to 3, so a number only has meaning within its own group.
     */
    public static final int LOGIN_FB_CONNECT						= 2;
    public static final int LOGIN_FTB_ACCOUNT						= 3;

    /* Conexion */
    public static final int NO_LOAD_ANIM_HEADER 					= 4;
    /**
     * These are distinct powers of two, so they can be joined with bitwise OR and tested with AND;
     * for example, NO_POST | NO_LOAD_SUBE_NIVEL is 34 and keeps both bits.
     */
    public static final int CONEXION_NO_ERROR_MANAGER 				= 8;
    public static final int NO_LOAD_SUBE_NIVEL 						= 2;
    public static final int NO_LOAD_MISIONES_RECOGER 				= 16;
    public static final int NO_POST 								= 32;
    public static final int DONT_SHOW_BUY_MESSAGE_DIALOG 			= 64;

    /* Pending Intent */
    public static final int PENDING_INTENT_MEJORANDO 				= 1;
    /**
     * Value 2 is not used among these codes.
     */
    public static final int PENDING_INTENT_ENERGIA 					= 3;
    public static final int PENDING_INTENT_LIGAS 					= 4;
    public static final int PENDING_INTENT_AUSENCIA 				= 5;
    public static final int PENDING_INTENT_MARKET 					= 6;
    public static final int PENDING_INTENT_FINISHED_JOB 			= 7;
    public static final int PENDING_INTENT_UNLOCKED_SPY 			= 8;
    public static final int PENDING_INTENT_NEXT_SEASON 				= 9;
    public static final int PENDING_INTENT_TACTIC_NEXT_SEASON 		= 10;
    public static final int PENDING_INTENT_SET_TACTIC_NEXT_ROUND 	= 11;
    public static final int PENDING_INTENT_SET_TACTIC_NEXT_ROUND_2 	= 12;

    /* Estado del torneo */
    public static final int TORNEO_BLOQUEADO 						= 1;
    /**
     * The playing state is 0, locked is 1 and ready is 2.
     */
    public static final int TORNEO_LISTO 							= 2;
    public static final int TORNEO_JUGANDO 							= 0;

    /* Lotes de jugadores */
    public static final int BOX_LIC 								= 10000;

    /* Facebook */
    public static final int FACEBOOK_REQUEST_ENERGY 				= 6;
    /**
     * These three request codes equal EQUIPMENTS, ENERGY and DESBLOQUEA_TORNEO: 4, 6 and 7.
     */
    public static final int FACEBOOK_REQUEST_TORNEO					= 7;
    public static final int FACEBOOK_REQUEST_EQUIPAMIENTO 			= 4;

    /* FBID ACTIVITY RESULT */
    public static final int Facebook_Activity_ResultCode 			= -87130097;

    /* Codigos de botones */
    public static final String CB_CERRAR_PERIODICO 					= "Cerrar periodico";
    /**
     * Each value is the text itself, so editing the text changes the code wherever it is used.
     */
    public static final String CB_CERRAR_TIENDA 					= "Cerrar tienda";
    public static final String CB_GANAR_PARTIDO 					= "Ganar partido";
    public static final String CB_VER_MENSAJES 						= "Ver mensajes";
}
