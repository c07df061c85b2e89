package com.zqhy.sdk.model;

/** Stand-in for the channel SDK (sign-in, billing, float window), which cannot be had here. */
public class PayParams {
    public String username, token, amount, serverid, servername, extendsinfo;
    public String role_id, role_name, product_name;
}
