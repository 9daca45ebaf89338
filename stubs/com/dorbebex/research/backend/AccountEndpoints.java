/*
 * BACKEND STAND-IN, account part: the server's sign-in endpoints (code for token, refresh, logout)
 * and the user profile endpoints. Installed by BackendStandIn on start.
 *
 * An authorization code is one the sign-in stand-in issues for an account of the "accounts"
 * collection: "TEST_AUTH_" + userId + "_" + a nonce. Exchanging it issues a fresh access token
 * ("at") and refresh token ("rt"), kept in the "tokens" collection; a refresh replaces the access
 * token; logout forgets the user's tokens. The profile endpoints find the user from the
 * "x-auth-info" header ("AT_" + userId + "_" + access token) and read or change its record in
 * "accounts". An unknown code, refresh token or access token is answered with code "30002".
 *
 * The lite sign-in page (/oauth2/v3/authorize, the host GRS names for "CASAuthUrlHONOR") stands for
 * the vendor's web sign-in: it signs SignInStandIn's test account in at once and sends the browser
 * on to the redirect_uri with the code, the state and the region, or with the error a test asked
 * for (SignInStandIn.outcome FAIL).
 *
 * The member centre (the member card's MC_URL, which the start command and tests point at
 * <backend url>mc/): "{card|badge}/memberLogin" trades a signed-in account's access token for a
 * member token (kept in "memberTokens"); "{card|badge}/cardInfo" answers that member's card from
 * "memberCards" (growth value and state), with the grade of "memberGrades" whose score range holds
 * the growth value, and the grade table. Its answers carry "responseCode": "200000", "4550001" for
 * an unknown token, "4550000" for an account with no card. The member login also names the member
 * grade page (gradeLevelLink, /h5/myHonor/memberGrade/index.html on this host, which the medal
 * opens) and this host for the member pages' web and token allow-lists. The grade page lists the
 * grades and, as the member pages do, asks the page's JS objects for the location
 * (myHonorH5JsInterface.startLocation) and opens a store on the map (hicareJsInterface.goMapActivity).
 *
 * The account pages of the sign-in host (the host GRS names for "CASDomainUrlHONOR"):
 * /CAS/mobile/chkUserPwd.html is the password check: its form posts the password to
 * /CAS/mobile/chkUserPwd, which checks it against the signed-in account (SignInStandIn's user, its
 * "password" in "accounts") and answers an id token; a post that names a callback (the form names
 * LiteJs.verifyResult) is answered with a page whose onload hands the token to it, or with the form
 * again saying the password is wrong; any other post is answered in JSON ({"error": ..} for a wrong
 * password). /CAS/atRemoteLogin signs the
 * account centre in for that account (while the server holds a token of it) and sends the browser on to the user centre
 * (/AMW/portal/userCenter/index.html), which shows the account and whose Sign out calls
 * LiteJs.onLogout().
 */
package com.dorbebex.research.backend;

import com.hihonor.honorid.standin.SignInStandIn;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AccountEndpoints {
    static final String CODE_PREFIX = "TEST_AUTH_";
    static final String TOKEN_INVALID = "30002";
    private static final String MEMBER_OK = "200000";
    private static final String MEMBER_TOKEN_INVALID = "4550001";
    private static final String GRADE_PAGE = "/h5/myHonor/memberGrade/index.html";
    private static final String USER_CENTRE = "/AMW/portal/userCenter/index.html";
    private static final String[] PROFILE_FIELDS = {"nickName", "gender", "birthday", "height", "weight", "city", "avatar"};

    private AccountEndpoints() {
    }

    static void install(BackendStandIn backend) {
        installMemberCentre(backend);
        installGradePage(backend);
        installAccountPages(backend);
        backend.handle("/oauth2/v3/authorize", req -> {
            String state = String.valueOf(req.param("state"));
            String target = req.param("redirect_uri") + "?state=" + state
                + (SignInStandIn.outcome == SignInStandIn.Outcome.FAIL
                    ? "&error=" + SignInStandIn.failureCode + "&error_description=sign-in%20failed"
                    : "&code=" + SignInStandIn.issueAuthCode() + "&region_code=" + SignInStandIn.serviceCountry);
            return new BackendStandIn.Reply(200,
                "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + target + "\"></head></html>");
        });
        backend.handle("/auth/oauth/app", req -> {
            String code = String.valueOf(req.param("code"));
            String userId = code.startsWith(CODE_PREFIX) ? code.substring(CODE_PREFIX.length()) : "";
            userId = userId.contains("_") ? userId.substring(0, userId.lastIndexOf('_')) : "";
            if (account(backend, userId) == null) {
                throw new BackendStandIn.Failure(TOKEN_INVALID, "invalid authorization code");
            }
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("userId", userId);
            token.put("at", UUID.randomUUID().toString());
            token.put("rt", UUID.randomUUID().toString());
            backend.collection("tokens").add(token);
            return token;
        });
        backend.handle("/auth/oauth/refreshApp", req -> {
            String userId = String.valueOf(req.param("userId"));
            if (userId.endsWith(".0")) {
                userId = userId.substring(0, userId.length() - 2);
            }
            Map<String, Object> token = find(backend.collection("tokens"), userId, "rt", req.param("rt"));
            if (token == null) {
                throw new BackendStandIn.Failure(TOKEN_INVALID, "refresh token invalid");
            }
            token.put("at", UUID.randomUUID().toString());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("at", token.get("at"));
            return data;
        });
        backend.handle("/auth/oauth/logoutApp", req -> {
            String userId = String.valueOf(req.param("userId"));
            List<Map<String, Object>> tokens = backend.collection("tokens");
            synchronized (tokens) {
                tokens.removeIf(token -> userId.equals(token.get("userId")));
            }
            return true;
        });
        backend.handle("/auth/enc/oauth/getInfo", req -> {
            Map<String, Object> info = new LinkedHashMap<>(signedIn(backend, req));
            info.remove("password");
            return info;
        });
        backend.handle("/auth/enc/oauth/getExtClientInfo", req -> {
            Map<String, Object> account = signedIn(backend, req);
            return "{\"userId\":\"" + account.get("userId") + "\"}";
        });
        backend.handle("/user/userinfo/enc/set/info", req -> {
            Map<String, Object> account = signedIn(backend, req);
            for (String field : PROFILE_FIELDS) {
                Object value = req.param(field);
                if (value != null) {
                    account.put(field, value);
                }
            }
            Object birthDate = req.param("birthDate");
            if (birthDate != null) {
                account.put("birthday", birthDate);
            }
            return "success";
        });
        backend.handle("/user/userinfo/enc/getInfoFromAccount", req -> {
            Map<String, Object> account = signedIn(backend, req);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gender", account.get("gender"));
            data.put("birthDate", account.get("birthday"));
            return data;
        });
    }

    private static void installMemberCentre(BackendStandIn backend) {
        for (String type : new String[] {"card", "badge"}) {
            backend.handle("/mc/" + type + "/memberLogin", req -> {
                Map<String, Object> token = first(backend.collection("tokens"), "at", req.param("accessToken"));
                if (token == null) {
                    return memberReply(MEMBER_TOKEN_INVALID, new LinkedHashMap<>());
                }
                Map<String, Object> login = new LinkedHashMap<>();
                login.put("userId", token.get("userId"));
                login.put("mcToken", UUID.randomUUID().toString());
                backend.collection("memberTokens").add(login);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("mcToken", login.get("mcToken"));
                answer.put("gradeLevelLink", backend.url() + GRADE_PAGE.substring(1));
                String host = "[" + java.net.URI.create(backend.url()).getHost() + "]";
                answer.put("webviewWhiteList", host);
                answer.put("tokenWhiteList", host);
                return memberReply(MEMBER_OK, answer);
            });
            backend.handle("/mc/" + type + "/cardInfo", req -> {
                Map<String, Object> login = first(backend.collection("memberTokens"), "mcToken", req.param("mcToken"));
                if (login == null) {
                    return memberReply(MEMBER_TOKEN_INVALID, new LinkedHashMap<>());
                }
                Map<String, Object> card = first(backend.collection("memberCards"), "userId", login.get("userId"));
                if (card == null) {
                    return memberReply("4550000", new LinkedHashMap<>());
                }
                long experience = ((Number) card.get("experience")).longValue();
                List<Map<String, Object>> grades = backend.collection("memberGrades");
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("experience", experience);
                answer.put("status", card.get("status"));
                synchronized (grades) {
                    for (Map<String, Object> grade : grades) {
                        long min = Long.parseLong(String.valueOf(grade.get("minScores")));
                        long max = Long.parseLong(String.valueOf(grade.get("maxScores")));
                        if (experience >= min && experience <= max) {
                            Map<String, Object> vo = new LinkedHashMap<>();
                            vo.put("code", Integer.parseInt(String.valueOf(grade.get("code"))));
                            vo.put("minScores", min);
                            vo.put("name", grade.get("name"));
                            vo.put("maxScores", max);
                            vo.put("fontColor", grade.get("fontColor"));
                            answer.put("gradeLevel", grade.get("code"));
                            answer.put("gradeConfigVO", vo);
                        }
                    }
                    answer.put("gradeCfgList", new java.util.ArrayList<>(grades));
                }
                return memberReply(MEMBER_OK, answer);
            });
        }
    }

    /** A plain HTML page: the title as its heading, then the body. */
    static BackendStandIn.Reply page(String title, String body) {
        return new BackendStandIn.Reply(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h1>"
            + title + "</h1>" + body + "</body></html>");
    }

    /** The member grade page: the grades, and the store finder's location and map. */
    private static void installGradePage(BackendStandIn backend) {
        backend.handle(GRADE_PAGE, req -> {
            StringBuilder grades = new StringBuilder("<ul>");
            for (Map<String, Object> grade : new java.util.ArrayList<>(backend.collection("memberGrades"))) {
                grades.append("<li>").append(grade.get("name")).append(": ").append(grade.get("minScores"))
                    .append(" to ").append(grade.get("maxScores")).append("</li>");
            }
            return page("Member grade", grades.append("</ul><p id=\"where\"></p>")
                .append("<button onclick=\"myHonorH5JsInterface.startLocation(false)\">Stores near me</button>")
                .append("<button onclick=\"hicareJsInterface.goMapActivity(39.9087, 116.3975, 'Service store')\">Service store on the map</button>")
                .append("<script>function onLocationSucceed(r) { document.getElementById('where').textContent = r; }")
                .append(" function onLocationFailed(r) { document.getElementById('where').textContent = 'No location'; }</script>")
                .toString());
        });
    }

    /** The password check and the account centre of the lite sign-in's host. */
    private static void installAccountPages(BackendStandIn backend) {
        backend.handle("/CAS/mobile/chkUserPwd.html", req -> passwordPage(backend, ""));
        backend.handle("/CAS/mobile/chkUserPwd", req -> {
            Map<String, Object> account = account(backend, SignInStandIn.userId);
            // A browser's form sends its fields as text (application/x-www-form-urlencoded).
            Object password = req.body instanceof String ? BackendStandIn.query((String) req.body).get("password") : req.param("password");
            Map<String, Object> answer = new LinkedHashMap<>();
            if (account != null && account.get("password") != null && account.get("password").equals(password)) {
                answer.put("clientNonce", UUID.randomUUID().toString());
                answer.put("idToken", UUID.randomUUID().toString());
            } else {
                answer.put("error", "1");
                answer.put("error_description", "The password is incorrect.");
            }
            Object callback = req.param("callback");
            if (callback == null) {
                return new BackendStandIn.Reply(200, new com.google.gson.Gson().toJson(answer));
            }
            if (!answer.containsKey("idToken")) {
                return passwordPage(backend, (String) answer.get("error_description"));
            }
            return new BackendStandIn.Reply(200, "<!DOCTYPE html><html><body onload=\"" + callback + "('"
                + answer.get("clientNonce") + "', '" + answer.get("idToken") + "')\"></body></html>");
        });
        backend.handle("/CAS/atRemoteLogin", req -> {
            if (webSignIn(backend) == null) {
                return page("Account centre", "<p>Sign in to see your account.</p>");
            }
            String target = backend.url() + USER_CENTRE.substring(1);
            return new BackendStandIn.Reply(200,
                "<!DOCTYPE html><html><head><meta http-equiv=\"refresh\" content=\"0;url=" + target + "\"></head></html>");
        });
        backend.handle(USER_CENTRE, req -> {
            Map<String, Object> account = webSignIn(backend);
            if (account == null) {
                return page("Account centre", "<p>Sign in to see your account.</p>");
            }
            return page("Account centre", "<p>" + account.get("nickName") + "</p><p>" + account.get("account") + "</p>"
                + "<button onclick=\"LiteJs.onLogout()\">Sign out</button>");
        });
    }

    /** The password check's form, with the error of the last try. */
    private static BackendStandIn.Reply passwordPage(BackendStandIn backend, String error) {
        Map<String, Object> account = account(backend, SignInStandIn.userId);
        return page("Verify your password", "<p>" + (account == null ? "" : account.get("account")) + "</p>"
            + "<form method=\"post\" action=\"chkUserPwd?callback=LiteJs.verifyResult\"><input name=\"password\" type=\"password\">"
            + "<p>" + error + "</p><button>Confirm</button></form>");
    }

    /** The browser's sign-in on this host: the sign-in stand-in's account while the server holds a token of it. */
    private static Map<String, Object> webSignIn(BackendStandIn backend) {
        return find(backend.collection("tokens"), SignInStandIn.userId, null, null) == null ? null : account(backend, SignInStandIn.userId);
    }

    private static BackendStandIn.Reply memberReply(String code, Map<String, Object> answer) {
        answer.put("responseCode", code);
        return new BackendStandIn.Reply(200, new com.google.gson.Gson().toJson(answer));
    }

    private static Map<String, Object> first(List<Map<String, Object>> records, String field, Object value) {
        synchronized (records) {
            for (Map<String, Object> record : records) {
                if (value != null && String.valueOf(value).equals(String.valueOf(record.get(field)))) {
                    return record;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> account(BackendStandIn backend, String userId) {
        return find(backend.collection("accounts"), userId, null, null);
    }

    /** The account whose access token the request carries in "x-auth-info". */
    static Map<String, Object> signedIn(BackendStandIn backend, BackendStandIn.Request req)
            throws BackendStandIn.Failure {
        String authInfo = req.header("x-auth-info");
        if (authInfo != null && authInfo.startsWith("AT_") && authInfo.indexOf('_', 3) > 0) {
            int split = authInfo.indexOf('_', 3);
            String userId = authInfo.substring(3, split);
            if (find(backend.collection("tokens"), userId, "at", authInfo.substring(split + 1)) != null) {
                Map<String, Object> account = account(backend, userId);
                if (account != null) {
                    return account;
                }
            }
        }
        throw new BackendStandIn.Failure(TOKEN_INVALID, "access token invalid");
    }

    private static Map<String, Object> find(List<Map<String, Object>> records, String userId, String field,
            Object value) {
        synchronized (records) {
            for (Map<String, Object> record : records) {
                if (userId.equals(String.valueOf(record.get("userId")))
                        && (field == null || (value != null && value.equals(record.get(field))))) {
                    return record;
                }
            }
        }
        return null;
    }
}
