package com.velronex.drmagent.v2;

/**
 * To specify the type of PKI credentials to be loaded by the DRM Agent, depending on the
 * DRM scheme used.
 */
public enum PKIType
{
    /**
     * Each constant's ordinal is passed to native code as the PKI type, so reordering or inserting
     * constants changes those values.
     */
    WMDRMPD_PRIVATE_KEY,       /* WMDRMPD Private Key */ 
    WMDRMPD_TEMPLATE_CERTIFICATE,       /* WMDRMPD Template Certificate */
    PLAYREADY_MODEL_PRIVATE_KEY,  /* PlayReady model private key */
    PLAYREADY_MODEL_CERTIFICATE,  /* PlayReady model certificate */
    OMA_KEY_AND_CERTIFICATE_CHAIN   /* OMA DRM (key + cert) */   
}
