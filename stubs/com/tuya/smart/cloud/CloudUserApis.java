// Stand-in for the cloud server's account and lighting-user APIs (not the real cloud). Passwords arrive
// as RSA (with this stand-in's own key, handed out by the token API) over Base64(MD5(password)); the
// stand-in removes the RSA layer it made and keeps and compares the MD5 text it was sent.
// Verify codes are kept in "verifyCodes" ({username, code}); a new code replaces the last one.
package com.tuya.smart.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;

final class CloudUserApis {
    private static KeyPair keys;

    static void register() {
        CloudStandIn.register("tuya.m.user.token.get", r -> {
            RSAPublicKey key = (RSAPublicKey) keys().getPublic();
            JSONObject token = new JSONObject();
            token.put("modulus", key.getModulus().toString());
            token.put("exponent", key.getPublicExponent().toString());
            return token;
        });
        CloudStandIn.register("tuya.m.user.code.send", r -> {
            String username = required(r, "username");
            JSONArray codes = r.store().list("verifyCodes");
            codes.remove(r.store().find("verifyCodes", "username", username));
            JSONObject code = new JSONObject();
            code.put("username", username);
            // The code is only stored in "verifyCodes", where it can be read through
            // CloudStandIn.store(); nothing is delivered to the e-mail address or phone number. A
            // real code-sending service would deliver the code to the user instead of keeping it
            // only in its own records.
            code.put("code", String.format("%06d", new Random().nextInt(1000000)));
            codes.add(code);
            return true;
        });
        CloudStandIn.register("tuya.m.user.code.check", r -> {
            checkCode(r);
            return true;
        });
        CloudStandIn.register("tuya.m.user.register", r -> {
            checkCode(r);
            if (r.store().find("users", "username", required(r, "username")) != null) {
                throw new CloudError("USER_EXISTS", "account already registered");
            }
            JSONObject user = newUser(r);
            user.put("password", decrypt(required(r, "password")));
            JSONObject reply = new JSONObject();
            reply.put("uid", user.get("uid"));
            reply.put("username", user.get("username"));
            return reply;
        });
        CloudStandIn.register("tuya.m.user.login.password", r -> {
            JSONObject user = existing(r);
            checkPassword(user, decrypt(required(r, "password")));
            return login(r, user, r.postData().getString("merchantCode"));
        });
        CloudStandIn.register("tuya.m.user.login.code", r -> {
            checkCode(r);
            return login(r, existing(r), r.postData().getString("merchantCode"));
        });
        CloudStandIn.register("tuya.m.user.login.or.register", r -> {
            checkCode(r);
            JSONObject user = r.store().find("users", "username", required(r, "username"));
            return login(r, user != null ? user : newUser(r), null);
        });
        CloudStandIn.register("tuya.m.user.merchant.list", r -> {
            checkCode(r);
            JSONArray merchants = existing(r).getJSONArray("merchants");
            return merchants != null ? merchants : new JSONArray();
        });
        CloudStandIn.register("tuya.m.user.password.reset", r -> {
            checkCode(r);
            existing(r).put("password", decrypt(required(r, "newPassword")));
            return true;
        });
        CloudStandIn.register("tuya.m.user.password.update", r -> {
            JSONObject user = r.user();
            checkPassword(user, decrypt(required(r, "oldPassword")));
            user.put("password", decrypt(required(r, "newPassword")));
            return true;
        });
        CloudStandIn.register("tuya.m.user.info.update", r -> {
            JSONObject user = r.user();
            if (r.postData().containsKey("nickname")) {
                user.put("nickName", r.postData().getString("nickname"));
            }
            return true;
        });
        CloudStandIn.register("tuya.m.user.info.get", r -> profile(r.user()));
        CloudStandIn.register("tuya.m.user.cancel", r -> {
            remove(r, r.user());
            return true;
        });

        // Lighting user. The user record keeps: resources (permission codes), mainAccount, companyName,
        // roleName, and "combo" (the service plan: projectLimit, deviceLimit, expireTime; none = no limits).
        CloudStandIn.register("tuya.m.cl.user.permissions", r -> {
            JSONObject user = r.user();
            JSONArray resources = new JSONArray();
            JSONArray codes = user.getJSONArray("resources");
            if (codes != null) {
                for (Object code : codes) {
                    JSONObject resource = new JSONObject();
                    resource.put("resourceCode", code);
                    resources.add(resource);
                }
            }
            JSONObject data = new JSONObject();
            data.put("resources", resources);
            data.put("mainAccount", user.getBooleanValue("mainAccount"));
            return data;
        });
        CloudStandIn.register("tuya.m.cl.user.pwd.check", r -> {
            JSONObject user = r.user();
            checkPassword(user, required(r, "password"));
            String key = UUID.randomUUID().toString();
            user.put("withdrawKey", key);
            JSONObject reply = new JSONObject();
            reply.put("key", key);
            return reply;
        });
        CloudStandIn.register("tuya.m.cl.company.update", r -> {
            r.user().put("companyName", required(r, "companyName"));
            return true;
        });
        CloudStandIn.register("tuya.m.cl.device.validate", r -> {
            JSONObject user = r.user();
            Long gid = r.gid();
            int count = 0;
            for (Object device : r.store().list("devices")) {
                if (gid != null && gid.equals(((JSONObject) device).getLong("gid"))) {
                    count++;
                }
            }
            return validate(user, "deviceLimit", count, "Device limit reached");
        });
        CloudStandIn.register("tuya.m.cl.project.validate", r -> {
            JSONObject user = r.user();
            int count = 0;
            for (Object project : r.store().list("projects")) {
                if (user.getString("uid").equals(((JSONObject) project).getString("uid"))) {
                    count++;
                }
            }
            return validate(user, "projectLimit", count, "Project limit reached");
        });
        CloudStandIn.register("tuya.m.cl.user.detail", r -> {
            JSONObject user = r.user();
            JSONObject detail = profile(user);
            detail.put("companyName", user.getString("companyName"));
            detail.put("roleName", user.getString("roleName"));
            detail.put("canEditCompanyName", user.getBooleanValue("mainAccount"));
            detail.put("hasComboEntry", user.getBooleanValue("mainAccount"));
            return detail;
        });
        CloudStandIn.register("tuya.m.cl.user.withdraw", r -> {
            JSONObject user = r.user();
            String key = required(r, "key");
            if (!key.equals(user.getString("withdrawKey"))) {
                throw new CloudError("KEY_INVALID", "key invalid, check the password again");
            }
            remove(r, user);
            return true;
        });
    }

    private static synchronized KeyPair keys() {
        if (keys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                keys = generator.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return keys;
    }

    /** Removes this stand-in's RSA layer (hex text) and gives the Base64 MD5 text the client encrypted. */
    private static String decrypt(String hex) throws CloudError {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys().getPrivate());
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new CloudError("PASSWORD_DECRYPT_FAILED", "password not encrypted with the current token");
        }
    }

    private static String required(CloudRequest r, String key) throws CloudError {
        String value = r.postData().getString(key);
        if (value == null || value.isEmpty()) {
            throw new CloudError("PARAM_ILLEGAL", key + " is required");
        }
        return value;
    }

    private static void checkCode(CloudRequest r) throws CloudError {
        JSONObject sent = r.store().find("verifyCodes", "username", required(r, "username"));
        if (sent == null || !sent.getString("code").equals(r.postData().getString("code"))) {
            throw new CloudError("VERIFY_CODE_WRONG", "verification code wrong or expired");
        }
    }

    private static void checkPassword(JSONObject user, String md5Password) throws CloudError {
        if (!md5Password.equals(user.getString("password"))) {
            throw new CloudError("USER_PASSWD_WRONG", "incorrect account or password");
        }
    }

    private static JSONObject existing(CloudRequest r) throws CloudError {
        JSONObject user = r.store().find("users", "username", required(r, "username"));
        if (user == null) {
            throw new CloudError("USER_NOT_EXISTS", "account does not exist");
        }
        return user;
    }

    /** A new main account for the request's username (e-mail or mobile number). */
    private static JSONObject newUser(CloudRequest r) throws CloudError {
        String username = required(r, "username");
        JSONObject user = new JSONObject();
        user.put("uid", "u" + r.store().nextId());
        user.put("username", username);
        user.put("countryCode", r.postData().getString("countryCode"));
        user.put(username.contains("@") ? "email" : "mobile", username);
        user.put("nickName", username);
        user.put("mainAccount", true);
        r.store().list("users").add(user);
        return user;
    }

    /** Opens a session; an account of several merchants needs one chosen first (reply without sid). */
    private static JSONObject login(CloudRequest r, JSONObject user, String merchantCode) throws CloudError {
        JSONArray merchants = user.getJSONArray("merchants");
        if (merchantCode != null && !merchantCode.isEmpty()) {
            boolean found = false;
            for (int i = 0; merchants != null && i < merchants.size(); i++) {
                found |= merchantCode.equals(merchants.getJSONObject(i).getString("merchantCode"));
            }
            if (!found) {
                throw new CloudError("MERCHANT_NOT_EXISTS", "merchant not found for this account");
            }
        } else if (merchants != null && merchants.size() > 1) {
            JSONObject reply = new JSONObject();
            reply.put("merchantInfos", merchants);
            return reply;
        }
        JSONObject reply = profile(user);
        reply.put("sid", r.store().openSession(user));
        return reply;
    }

    private static JSONObject profile(JSONObject user) {
        JSONObject profile = new JSONObject();
        for (String key : new String[]{"uid", "username", "email", "mobile", "headPic"}) {
            profile.put(key, user.get(key));
        }
        profile.put("nickname", user.get("nickName"));
        return profile;
    }

    private static JSONObject validate(JSONObject user, String limitKey, int count, String limitText) {
        JSONObject combo = user.getJSONObject("combo");
        JSONObject info = new JSONObject();
        if (combo == null || !combo.getBooleanValue("paid")) {
            // No billing is here: without a paid plan nothing is allowed.
            info.put("alert", true);
            info.put("title", "No paid service plan");
            info.put("content", "Choose and pay a service plan to continue.");
        } else if (combo.getLongValue("expireTime") > 0 && combo.getLongValue("expireTime") < System.currentTimeMillis()) {
            info.put("alert", true);
            info.put("title", "Service plan expired");
            info.put("content", "Renew the service plan to continue.");
        } else if (combo.getIntValue(limitKey) > 0 && count >= combo.getIntValue(limitKey)) {
            info.put("alert", true);
            info.put("title", limitText);
            info.put("content", "The service plan allows " + combo.getIntValue(limitKey) + ".");
        } else {
            info.put("alert", false);
        }
        return info;
    }

    /** Deletes the account and ends its sessions. */
    private static void remove(CloudRequest r, JSONObject user) {
        r.store().list("users").remove(user);
        JSONArray sessions = r.store().list("sessions");
        sessions.removeIf(s -> user.get("uid").equals(((JSONObject) s).get("uid")));
    }
}
