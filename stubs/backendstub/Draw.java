// Part of the stand-in for the app's backend (see BackendServer): the lottery (draw/*): its
// activity, prizes and check-in days from backend-data.json ("lottery"); each user's draws, earned
// chances, progress and check-ins kept for this machine; the prize drawn by the prizes' weights.
package backendstub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class Draw {

    static final int NO_CHANCE = 100030;
    static final int CHECKED_IN = 100031;

    private static final SecureRandom RANDOM = new SecureRandom();

    private Draw() {
    }

    /** What one user has done in the lottery today. */
    static final class Day {
        String date;
        int draws;
        int earned;
        boolean checkedIn;
    }

    static void register(Map<String, BackendServer.Handler> handlers, JSONObject data) {
        JSONObject lottery = data.optJSONObject("lottery");
        List<String> winners = new CopyOnWriteArrayList<>();
        handlers.put("draw/getConfig", (user, p) -> lottery.getJSONObject("activity"));
        handlers.put("draw/getPrizeConfig", (user, p) -> lottery.getJSONArray("prizes"));
        handlers.put("draw/getPrizeMsgList", (user, p) -> new JSONArray(winners));
        handlers.put("draw/getChangeCount", (user, p) -> quota(lottery, today(user)));
        handlers.put("draw/getProgress", (user, p) -> new JSONObject().put("curProgressValue", user.lotteryProgress)
                .put("targetProgressValue", lottery.getJSONObject("activity").getInt("finishValue")));
        handlers.put("draw/addChange", (user, p) -> {
            Day day = today(user);
            if (day.earned >= lottery.getJSONObject("activity").getInt("addCountLimit")) {
                throw new Wallet.Refusal(NO_CHANCE, "no more chances today");
            }
            day.earned++;
            return quota(lottery, day);
        });
        handlers.put("draw/doDraw", (user, p) -> {
            Day day = today(user);
            if (left(lottery, day) <= 0) {
                throw new Wallet.Refusal(NO_CHANCE, "no draws left today");
            }
            day.draws++;
            JSONObject prize = pick(lottery.getJSONArray("prizes"));
            credit(user, prize);
            user.prizes.add(prize.getInt("id"));
            user.lotteryProgress += lottery.getInt("progressPerDraw");
            winners.add(0, user.appUserId + " won " + prize.getString("name"));
            return new JSONObject().put("prizeConfigId", prize.getInt("id")).put("name", prize.getString("name"));
        });
        handlers.put("draw/getCheckInConfig", (user, p) -> {
            JSONArray days = lottery.getJSONArray("checkInDays");
            JSONArray out = new JSONArray();
            for (int i = 0; i < days.length(); i++) {
                JSONObject day = new JSONObject(days.getJSONObject(i).toString());
                out.put(day.put("isChecked", i < user.lotteryCheckIns)
                        .put("drawPrizeConfig", prize(lottery, day.getInt("prizeConfigId"))));
            }
            return new JSONObject().put("toadyIsCheckIn", today(user).checkedIn).put("checkInConfigList", out);
        });
        handlers.put("draw/doCheckIn", (user, p) -> {
            Day day = today(user);
            JSONArray days = lottery.getJSONArray("checkInDays");
            if (day.checkedIn || user.lotteryCheckIns >= days.length()) {
                throw new Wallet.Refusal(CHECKED_IN, "already checked in today");
            }
            day.checkedIn = true;
            JSONObject prize = prize(lottery, days.getJSONObject(user.lotteryCheckIns).getInt("prizeConfigId"));
            user.lotteryCheckIns++;
            credit(user, prize);
            return prize;
        });
    }

    private static Day today(BackendServer.User user) {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (user.lotteryDay == null || !date.equals(user.lotteryDay.date)) {
            user.lotteryDay = new Day();
            user.lotteryDay.date = date;
        }
        return user.lotteryDay;
    }

    private static int left(JSONObject lottery, Day day) throws JSONException {
        return lottery.getInt("freeDraws") + day.earned - day.draws;
    }

    private static JSONObject quota(JSONObject lottery, Day day) throws JSONException {
        int limit = lottery.getJSONObject("activity").getInt("addCountLimit");
        return new JSONObject().put("curTotalCount", left(lottery, day)).put("limitCount", limit)
                .put("restLimitCount", limit - day.earned);
    }

    private static JSONObject pick(JSONArray prizes) throws JSONException {
        int total = 0;
        for (int i = 0; i < prizes.length(); i++) {
            total += prizes.getJSONObject(i).getInt("weight");
        }
        int roll = RANDOM.nextInt(total);
        for (int i = 0; ; i++) {
            roll -= prizes.getJSONObject(i).getInt("weight");
            if (roll < 0) {
                return prizes.getJSONObject(i);
            }
        }
    }

    private static JSONObject prize(JSONObject lottery, int id) throws JSONException {
        JSONArray prizes = lottery.getJSONArray("prizes");
        for (int i = 0; i < prizes.length(); i++) {
            if (prizes.getJSONObject(i).getInt("id") == id) {
                return prizes.getJSONObject(i);
            }
        }
        throw new JSONException("no prize " + id);
    }

    /** Type 1 is coins, type 2 cash (yuan); other prizes are things sent by post. */
    private static void credit(BackendServer.User user, JSONObject prize) throws JSONException {
        if (prize.getInt("type") == 1) {
            user.gold += prize.getInt("value");
        } else if (prize.getInt("type") == 2) {
            user.cash += prize.getDouble("value");
        }
    }
}
