package com.fennenex.connect;

/**
 * Respuesta del servidor de la que solo interesa el estado.
 */
public class EmptyEntity extends ServerResponse {
}
