// Part of the stand-in for the app's backend (see BackendServer): the wallet's functions, with each
// user's coins, cash, check-in days, WeChat binding and withdrawals kept for this machine. The
// withdraw options come from backend-data.json.
package backendstub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class Wallet {

    /** Status codes the client acts on. */
    static final int NOT_ENOUGH = 100010;
    static final int NO_RECORDS = 100015;
    static final int NO_OPTION = 100020;
    static final int PAGE_SIZE = 10;

    private Wallet() {
    }

    static void register(Map<String, BackendServer.Handler> handlers, JSONObject data,
                         Map<String, BackendServer.User> users) {
        handlers.put("getSysUserInfo", (user, p) -> userInfo(user));
        handlers.put("doBindingUser", (user, p) -> {
            user.wechat = new JSONObject().put("wechatNickname", p.optString("wechatNickname"))
                    .put("wechatOpenId", p.optString("wechatOpenId"))
                    .put("wechatUnionId", p.optString("wechatUnionId"))
                    .put("wechatHeadImgurl", p.optString("wechatHeadImgurl"));
            return userInfo(user);
        });
        handlers.put("doDelBindUser", (user, p) -> {
            user.wechat = null;
            return new JSONObject();
        });
        handlers.put("doGoldAward", (user, p) -> {
            user.gold += positive(p.optString("awardValue"));
            return account(user);
        });
        handlers.put("doGoldConsume", (user, p) -> {
            int coins = positive(p.optString("awardValue"));
            if (coins > user.gold) {
                throw new Refusal(NOT_ENOUGH, "not enough coins");
            }
            user.gold -= coins;
            return account(user);
        });
        handlers.put("getAdsRedpacketConfig", (user, p) -> new JSONObject(data.getJSONObject("redPacketConfig").toString())
                .put("currentRedPacketSeq", user.redPackets));
        handlers.put("doRedPacketAward", (user, p) -> {
            // The host asks for an amount; the server caps it, and gives its default when none is asked.
            JSONObject config = data.getJSONObject("redPacket");
            double asked = p.optDouble("awardValue", 0);
            double award = asked > 0 ? Math.min(asked, config.getDouble("maxAward")) : config.getDouble("defaultAward");
            if (user.cash + award > config.getDouble("cashLimit")) {
                throw new Refusal(NOT_ENOUGH, "the red packets are used up");
            }
            user.cash += award;
            user.redPackets++;
            return account(user).put("currentRedpacket", String.format(Locale.US, "%.2f", award))
                    .put("currentRedPacketSeq", user.redPackets);
        });
        handlers.put("doRedPacketAwardByThere", (user, p) -> {
            // The server's own amount, within the same cash limit.
            JSONObject config = data.getJSONObject("redPacket");
            double award = config.getDouble("defaultAward");
            if (user.cash + award > config.getDouble("cashLimit")) {
                throw new Refusal(NOT_ENOUGH, "the red packets are used up");
            }
            user.cash += award;
            user.redPackets++;
            return account(user).put("currentRedpacket", String.format(Locale.US, "%.2f", award))
                    .put("currentRedPacketSeq", user.redPackets);
        });
        handlers.put("getListPayCostConfig", (user, p) -> {
            // The week's sign-in cards: 1 while the day is open. Signing a day goes through a
            // function whose name the client hides, so no day is signed here.
            JSONArray days = data.getJSONArray("signInCards");
            JSONArray out = new JSONArray();
            for (int i = 0; i < days.length(); i++) {
                out.put(new JSONObject(days.getJSONObject(i).toString()).put("status", 1));
            }
            return out;
        });
        handlers.put("clearCommonUserGoldCoin", (user, p) -> {
            user.gold = 0;
            return account(user);
        });
        handlers.put("getCommonUserGold", (user, p) -> new JSONObject().put("gold", user.gold));
        handlers.put("getCommonUserNum", (user, p) ->
                new JSONObject().put("num", user.numbers.getOrDefault(p.optString("numType"), 0d)));
        handlers.put("getCommonUserConfig", (user, p) ->
                new JSONObject().put("config", user.settings.getOrDefault(p.optString("configType"), "")));
        // These carry their value AES-encrypted with a key the client hides: nothing to read.
        for (String hidden : new String[]{"handleCommonUserGold", "handleCommonUserNum", "setCommonUserConfig"}) {
            handlers.put(hidden, (user, p) -> {
                throw new Refusal(NO_OPTION, "no readable encryptStr");
            });
        }
        handlers.put("reportUserActiveValue", (user, p) -> {
            user.activeValue += p.optInt("value");
            return new JSONObject().put("appUserId", user.appUserId).put("activeDayCount", user.activeDays)
                    .put("value", user.activeValue);
        });
        handlers.put("doUpdateCheckIn", (user, p) -> {
            // The debug menu's check-in: one more day in the streak.
            user.checkInDays++;
            user.lastCheckIn = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            return account(user);
        });
        handlers.put("doUserAccountInfoBind", (user, p) -> {
            user.settings.put("account", p.toString());
            return new JSONObject();
        });
        handlers.put("doCostAward", (user, p) -> {
            // A phone-card reward: its value goes to the user's card balance, up to the limit.
            JSONObject card = data.getJSONObject("phoneCard");
            double award = Math.min(card.getDouble("award"), card.getDouble("limit") - user.cardBalance);
            if (award <= 0) {
                throw new Refusal(NOT_ENOUGH, "the phone card is full");
            }
            user.cardBalance += award;
            return account(user).put("currentRedpacket", String.format(Locale.US, "%.2f", award));
        });
        handlers.put("getWithdrawConfigList", (user, p) -> {
            // Type 4: the red-packet amounts, each with the user's order state (0 open, 1 checking,
            // 2 paid); type 5: the phone-card options; other types: the coin options.
            if (p.optInt("typeValue") == 5) {
                return data.getJSONArray("phoneCardOptions");
            }
            if (p.optInt("typeValue") != 4) {
                return options(data, user);
            }
            JSONArray all = data.getJSONArray("redPacketOptions");
            JSONArray out = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject option = new JSONObject(all.getJSONObject(i).toString()).put("orderStatus", 0);
                for (JSONObject record : user.withdrawals) {
                    if (option.getString("id").equals(record.optString("optionId"))) {
                        option.put("orderStatus", record.getInt("orderStatus"));
                    }
                }
                out.put(option);
            }
            return out;
        });
        handlers.put("doWithdrawApplyByThere", (user, p) -> {
            // The red-packet cash for an amount of the list; each amount once.
            if (user.wechat == null) {
                throw new Refusal(NO_OPTION, "sign in with WeChat first");
            }
            JSONArray all = data.getJSONArray("redPacketOptions");
            for (int i = 0; i < all.length(); i++) {
                JSONObject option = all.getJSONObject(i);
                if (option.getString("income").equals(p.optString("income"))) {
                    double income = option.getDouble("income");
                    for (JSONObject record : user.withdrawals) {
                        if (option.getString("id").equals(record.optString("optionId"))) {
                            throw new Refusal(NO_OPTION, "this amount is already taken");
                        }
                    }
                    if (income > user.cash + 1e-9) {
                        throw new Refusal(NOT_ENOUGH, "not enough cash");
                    }
                    user.cash -= income;
                    long now = System.currentTimeMillis();
                    JSONObject record = new JSONObject().put("orderId", UUID.randomUUID().toString())
                            .put("optionId", option.getString("id")).put("appUserId", user.appUserId)
                            .put("income", option.getString("income")).put("applyTime", now).put("createdDate", now)
                            .put("orderStatus", 1).put("orderStatusName", "processing");
                    user.withdrawals.add(0, record);
                    return record;
                }
            }
            throw new Refusal(NO_OPTION, "no red packet of " + p.optString("income"));
        });
        handlers.put("getWithdrawWidgetsConfig", (user, p) -> {
            // The user's next goal: the first option the coins don't reach yet (else the last).
            JSONArray options = options(data, user);
            JSONObject goal = options.getJSONObject(options.length() - 1);
            for (int i = options.length() - 1; i >= 0; i--) {
                if (Integer.parseInt(options.getJSONObject(i).getString("gold")) > user.gold) {
                    goal = options.getJSONObject(i);
                }
            }
            int total = 0;
            for (BackendServer.User each : users.values()) {
                total += each.withdrawals.size();
            }
            return new JSONObject().put("totalWithdrawCount", total).put("withdrawConfigBo", goal.toString())
                    .put("redpacketInfoBo", account(user).toString());
        });
        handlers.put("listPayWithdrawConfigList", (user, p) -> data.getJSONArray("checkInGoals"));
        handlers.put("getUserActiveValue", (user, p) -> new JSONObject().put("appUserId", user.appUserId)
                .put("activeDayCount", user.activeDays).put("value", user.activeValue));
        handlers.put("getCpaConfig", (user, p) -> {
            option(data, p.optString("amount"));
            return new JSONObject();
        });
        handlers.put("doWithdrawApply", (user, p) -> {
            if (user.wechat == null) {
                throw new Refusal(NO_OPTION, "sign in with WeChat first");
            }
            JSONObject option = option(data, p.optString("inValue"));
            int gold = Integer.parseInt(option.getString("gold"));
            if (gold > user.gold) {
                throw new Refusal(NOT_ENOUGH, "not enough coins");
            }
            user.gold -= gold;
            long now = System.currentTimeMillis();
            JSONObject record = new JSONObject().put("orderId", UUID.randomUUID().toString())
                    .put("appUserId", user.appUserId).put("gold", option.getString("gold"))
                    .put("income", option.getString("income")).put("applyTime", now).put("createdDate", now)
                    .put("orderStatus", 1).put("orderStatusName", "processing");
            user.withdrawals.add(0, record);
            return new JSONObject(record.toString()).put("isPoll", 1).put("pollNum", 3);
        });
        handlers.put("getPayWithdrawDetails", (user, p) -> {
            // The order id alone names the order.
            for (BackendServer.User owner : users.values()) {
                for (JSONObject record : owner.withdrawals) {
                    if (record.getString("orderId").equals(p.optString("orderId"))) {
                        // The transfer is made when the client first asks after it.
                        if (record.getInt("orderStatus") == 1) {
                            record.put("orderStatus", 2).put("orderStatusName", "paid")
                                    .put("finishedTime", System.currentTimeMillis());
                        }
                        return record;
                    }
                }
            }
            throw new Refusal(NO_RECORDS, "no such order");
        });
        handlers.put("getWithdrawList", (user, p) -> {
            List<JSONObject> all = user.withdrawals;
            int from = (Math.max(1, p.optInt("current", 1)) - 1) * PAGE_SIZE;
            if (from >= all.size()) {
                throw new Refusal(NO_RECORDS, "no records");
            }
            return new JSONArray(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
        });
    }

    /** The options for this user: a new-user option only until the user's first withdrawal. */
    private static JSONArray options(JSONObject data, BackendServer.User user) throws JSONException {
        JSONArray all = data.getJSONArray("withdrawConfigs");
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject option = all.getJSONObject(i);
            if (option.optInt("isNewUser") != 1 || user.withdrawals.isEmpty()) {
                out.put(option);
            }
        }
        return out;
    }

    /** The withdraw option for an amount of cash. */
    private static JSONObject option(JSONObject data, String income) throws JSONException {
        for (String list : new String[]{"withdrawConfigs", "checkInGoals"}) {
            JSONArray all = data.getJSONArray(list);
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("income").equals(income)) {
                    return all.getJSONObject(i);
                }
            }
        }
        throw new Refusal(NO_OPTION, "no withdraw option of " + income);
    }

    private static int positive(String value) {
        int coins = Integer.parseInt(value);
        if (coins < 0) {
            throw new Refusal(NO_OPTION, "negative amount");
        }
        return coins;
    }

    static JSONObject account(BackendServer.User user) throws JSONException {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        return new JSONObject().put("appUserId", user.appUserId).put("sysUserId", user.appUserId)
                .put("leftGold", String.valueOf(user.gold))
                .put("leftRedpacket", String.format(Locale.US, "%.2f", user.cash))
                .put("newLeftRedpacket", String.format(Locale.US, "%.2f", user.cash))
                .put("isNewUserRedPacket", user.redPackets > 0 ? 1 : 0)
                .put("isNewUserWithdraw", user.withdrawals.isEmpty() ? 1 : 0)
                .put("continuousChekcinDays", user.checkInDays)
                .put("totalCheckinDays", user.checkInDays)
                .put("isTodayChekcin", today.equals(user.lastCheckIn) ? 1 : 0)
                .put("totalLoginDays", Math.max(1, user.activeDays))
                .put("leftCost", user.cardBalance);
    }

    static JSONObject userInfo(BackendServer.User user) throws JSONException {
        JSONObject out = user.wechat == null ? new JSONObject() : new JSONObject(user.wechat.toString());
        return out.put("appUserId", user.appUserId).put("sysUserId", user.appUserId)
                .put("payUserRedpacketInfoBo", account(user));
    }

    /** A refusal the server answers with its status code. */
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
