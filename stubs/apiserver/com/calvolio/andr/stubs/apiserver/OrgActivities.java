/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The training-camp activity paths (orgactivity/...). An activity is created by its creator
 * (baseinfo/creup: title, desc, startAt, endAt as "yyyy-MM-dd HH:mm:ss"; setting/upd: fee,
 * stuNumLimit, teaNumLimit), lists while it recruits (recruit/pages: those saved with the contentCategory and
 * contentDifficulty asked for, if any), and is read whole
 * (orgact/detail, with its planned days) or by its state (simpledetail, by id or group id:
 * seconds to the start, seconds since the end, the reader's role). Users join (recruit/apply, as Student), the creator invites followed users
 * (recruits/upd: "recruitStuIds", "recruitTeaIds" comma-separated), the invited see and answer their invitations
 * (user/berecruit/pages, user/berecruit/untreatednum, recruit/reply; one joins in the role invited as), members list their
 * activities (orgact/attend/page) and follow one (orgact/index). The wizard's last step (create)
 * saves the rest, with the tribe it is held in ("parentClanId"); a tribe lists its activities
 * (clan/pages; its task home, ClanTasks' clanTaskMyIndex, lists them all). The practice home (training/orgact/index_identify) shows the reader's activities
 * in the role asked and the recruiting ones (no plan goals there). The creator plans the days
 * (plan/orgact/updateOrgActPlanScheduleV2: a day's resourceIds and resourceTypes); the plan
 * editor reads them as months of days (mini/userPlanSchedules), members read today's
 * (orgact/index; each resource with its day's planScheduleId and a userScheduleId, that id
 * and its place) and one planned resource with its members and their tutor lessons for it
 * (resource/material/detail). A resource's title, description and cover are those of the record
 * the store keeps with its id (a micro-class or kit material). The creator issues the
 * certificates once (issue/certificate); a series (catenaId) lists the activities its owner
 * saved in it (created/page).
 * An activity's learning group has the activity's id: group/detail shows its title, description,
 * creator and member counts, group/relMemberDetail its tutors (the creator first) and students.
 *
 * Joining costs the activity's fee in coins. Nobody holds coins here (the wallet is unpaid), so a
 * fee above 0 is refused with 8031, as the app expects when the balance is short. A full activity
 * refuses with 8032.
 */
final class OrgActivities {

    private static final String API = "calvolio_uals_api/v1/orgactivity/";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";
    /** The remark tags by stars (fromStars, desc, keywords: [{key, value}]): the records a test keeps under this path */
    static final String EVAL_KEYWORDS = API + "eval/evalKeyWordsEnums";
    /** The members' remarks on activities (activityId, stars, comment, keywords): eval/evalOrgActivity's generic writes */
    private static final String REMARKS = API + "eval";

    private static class Activity {
        String id;
        String creator;
        final Map<String, String> fields = new LinkedHashMap<>();
        /** userId -> Creator, Tutor or Student */
        final Map<String, String> members = new LinkedHashMap<>();
        /** invited userId -> recruitId */
        final Map<String, String> invitations = new LinkedHashMap<>();
        /** invited userId -> the role invited as (Tutor or Student) */
        final Map<String, String> invitedAs = new LinkedHashMap<>();
        /** The creator's plan: "yyyy-MM-dd" -> that day's resources in order (resourceId, resourceType) */
        final Map<String, List<Map<String, String>>> days = new TreeMap<>();
        /** "yyyy-MM-dd" -> the id of that day's schedule (planScheduleId) */
        final Map<String, String> dayIds = new LinkedHashMap<>();
    }

    private final ApiServer mServer;
    private final Map<String, Activity> mActivities = new LinkedHashMap<>();

    private OrgActivities(ApiServer server) {
        mServer = server;
    }

    static OrgActivities register(ApiServer server) {
        final OrgActivities activities = new OrgActivities(server);
        server.handle(API + "baseinfo/creup", activities::createOrUpdate);
        server.handle(API + "setting/upd", activities::createOrUpdate);
        server.handle(API + "create", activities::createOrUpdate);
        server.handle(API + "clan/pages", activities::clanPages);
        server.handle(API + "recruit/pages", activities::recruitPages);
        server.handle(API + "simpledetail", activities::simpleDetail);
        server.handle(API + "orgact/detail", activities::detail);
        server.handle(API + "recruit/apply", activities::apply);
        server.handle(API + "recruits/upd", activities::invite);
        server.handle(API + "orgact/user/berecruit/pages", activities::invitations);
        server.handle(API + "user/berecruit/untreatednum", activities::untreated);
        server.handle(API + "recruit/reply", activities::reply);
        server.handle(API + "orgact/attend/page", activities::attendPage);
        server.handle(API + "orgact/index", activities::index);
        server.handle("calvolio_uals_api/v1/training/orgact/index_identify", activities::trainingIndex);
        server.handle("calvolio_uals_api/v1/plan/orgact/mini/userPlanSchedules", activities::planSchedules);
        server.handle("calvolio_uals_api/v1/plan/orgact/updateOrgActPlanScheduleV2", activities::updateDay);
        server.handle(API + "orgact/resource/material/detail", activities::materialDetail);
        server.handle(API + "issue/certificate", activities::issueCertificate);
        server.handle(API + "created/page", activities::createdPage);
        server.handle(API + "eval/evalKeyWordsEnums", activities::keywords);
        server.handle("calvolio_uaas_api/v1/group/detail", activities::groupDetail);
        server.handle("calvolio_uaas_api/v1/group/relMemberDetail", activities::groupMembers);
        return activities;
    }

    /** How many tutors joined the activity (its group's tutors, whom a member's call for a tutor reaches) */
    synchronized int tutors(String id) {
        Activity act = mActivities.get(id);
        return act == null ? 0 : count(act, "Tutor");
    }

    /** A copy of the activity's fields (title, desc, ...), or null when there is no such activity */
    synchronized Map<String, String> fields(String id) {
        Activity act = mActivities.get(id);
        return act == null ? null : new LinkedHashMap<>(act.fields);
    }

    private synchronized Object createOrUpdate(ApiServer.Exchange ex) {
        if (ex.userId == null) return ex.refuse(301, "Invalid credentials");
        String id = ex.param("id", "oacId");
        Activity act = id == null ? null : mActivities.get(id);
        if (act == null) {
            if (id != null && !id.isEmpty()) return ex.refuse(404, "No such activity");
            act = new Activity();
            act.id = mServer.store.newId();
            act.creator = ex.userId;
            act.members.put(ex.userId, "Creator");
            mActivities.put(act.id, act);
        } else if (!act.creator.equals(ex.userId)) {
            return ex.refuse(403, "Not the creator");
        }
        for (Map.Entry<String, String> p : ex.params.entrySet()) {
            if (!p.getKey().equals("id") && !p.getKey().equals("userId")) act.fields.put(p.getKey(), p.getValue());
        }
        // The wizard's days ("yyyy-MM-dd"): from the start of the first to the end of the last
        if (ex.param("startDate") != null) act.fields.put("startAt", ex.param("startDate") + " 00:00:00");
        if (ex.param("endDate") != null) act.fields.put("endAt", ex.param("endDate") + " 23:59:59");
        Map<String, Object> created = new LinkedHashMap<>();
        created.put("id", act.id);
        created.put("planningId", act.id);
        return created;
    }

    private synchronized Object recruitPages(ApiServer.Exchange ex) {
        List<Object> items = new ArrayList<>();
        for (Activity act : mActivities.values()) {
            if (secondsTo(act.fields.get("startAt")) > 0 && saved(act, ex, "contentCategory")
                    && saved(act, ex, "contentDifficulty")) items.add(summary(act, ex.userId));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", items);
        page.put("totalItemsCount", items.size());
        page.put("lastPage", true);
        return page;
    }

    /** The list's filter: no value asked for, or the one the wizard saved the activity with */
    private static boolean saved(Activity act, ApiServer.Exchange ex, String key) {
        return ex.param(key) == null || ex.param(key).equals(act.fields.get(key));
    }

    private synchronized Object simpleDetail(ApiServer.Exchange ex) {
        // The group info screen names the activity by its group's id
        Activity act = mActivities.get(ex.param("id", "groupId"));
        if (act == null) return ex.refuse(404, "No such activity");
        return summary(act, ex.userId);
    }

    private synchronized Object detail(ApiServer.Exchange ex) {
        Activity act = mActivities.get(ex.param("id"));
        if (act == null) return ex.refuse(404, "No such activity");
        Map<String, Object> detail = summary(act, ex.userId);
        detail.put("stuPage", members(act, "Student"));
        detail.put("teaPage", members(act, "Tutor"));
        detail.put("planScheduleVtos", planned(act));
        String recruitId = ex.userId == null ? null : act.invitations.get(ex.userId);
        if (recruitId != null) detail.put("recruitId", recruitId);
        return detail;
    }

    private synchronized Object apply(ApiServer.Exchange ex) {
        if (ex.userId == null) return ex.refuse(301, "Invalid credentials");
        Activity act = mActivities.get(ex.param("id"));
        if (act == null) return ex.refuse(404, "No such activity");
        return join(ex, act, "Tutor".equals(ex.param("identify")) ? "Tutor" : "Student");
    }

    private synchronized Object reply(ApiServer.Exchange ex) {
        if (ex.userId == null) return ex.refuse(301, "Invalid credentials");
        Activity act = mActivities.get(ex.param("id"));
        if (act == null || !String.valueOf(act.invitations.get(ex.userId)).equals(ex.param("recruitId"))) {
            return ex.refuse(404, "No such invitation");
        }
        if (!"true".equals(ex.param("accepted"))) {
            act.invitations.remove(ex.userId);
            return Boolean.TRUE;
        }
        Object joined = join(ex, act, act.invitedAs.get(ex.userId));
        if (Boolean.TRUE.equals(joined)) act.invitations.remove(ex.userId);
        return joined;
    }

    private Object join(ApiServer.Exchange ex, Activity act, String identify) {
        if (act.members.containsKey(ex.userId)) return Boolean.TRUE;
        int limit = number(act.fields.get("Tutor".equals(identify) ? "teaNumLimit" : "stuNumLimit"));
        if (limit > 0 && count(act, identify) >= limit) return ex.refuse(8032, "The activity is full");
        if (number(act.fields.get("fee")) > 0) return ex.refuse(8031, "Not enough coins");
        act.members.put(ex.userId, identify);
        return Boolean.TRUE;
    }

    private synchronized Object invite(ApiServer.Exchange ex) {
        Activity act = mActivities.get(ex.param("id", "oacId"));
        if (act == null) return ex.refuse(404, "No such activity");
        if (!act.creator.equals(ex.userId)) return ex.refuse(403, "Not the creator");
        for (String key : new String[]{"recruitStuIds", "recruitTeaIds"}) {
            String ids = ex.param(key);
            if (ids == null) continue;
            for (String userId : ids.split(",")) {
                if (!userId.isEmpty() && !act.members.containsKey(userId) && !act.invitations.containsKey(userId)) {
                    act.invitations.put(userId, mServer.store.newId());
                    act.invitedAs.put(userId, key.equals("recruitTeaIds") ? "Tutor" : "Student");
                }
            }
        }
        return Boolean.TRUE;
    }

    private synchronized Object invitations(ApiServer.Exchange ex) {
        List<Object> items = new ArrayList<>();
        for (Activity act : mActivities.values()) {
            if (ex.userId != null && act.invitations.containsKey(ex.userId)) {
                Map<String, Object> item = summary(act, ex.userId);
                item.put("recruitId", act.invitations.get(ex.userId));
                items.add(item);
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", items);
        page.put("totalItemsCount", items.size());
        page.put("lastPage", true);
        return page;
    }

    private synchronized Object untreated(ApiServer.Exchange ex) {
        int n = 0;
        for (Activity act : mActivities.values()) {
            if (ex.userId != null && act.invitations.containsKey(ex.userId)) n++;
        }
        return n;
    }

    private synchronized Object attendPage(ApiServer.Exchange ex) {
        List<Object> items = new ArrayList<>();
        String identify = ex.param("identify");
        String states = ex.param("progressDataStatus");
        for (Activity act : mActivities.values()) {
            String role = ex.userId == null ? null : act.members.get(ex.userId);
            if (states != null && !states.isEmpty() && !states.contains(String.valueOf(status(act)))) continue;
            if (role != null && (identify == null || identify.isEmpty() || identify.equalsIgnoreCase(role)
                    || ("Tutor".equalsIgnoreCase(identify) && "Creator".equals(role)))) {
                items.add(summary(act, ex.userId));
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", items);
        page.put("totalItemsCount", items.size());
        page.put("lastPage", true);
        return page;
    }

    /** A tribe's activities (parentClanId) in the asked states */
    private synchronized Object clanPages(ApiServer.Exchange ex) {
        List<Object> items = ofClan(ex.param("parentClanId"), ex.param("progressDataStatus"), ex.userId);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", items);
        page.put("totalItemsCount", items.size());
        page.put("lastPage", true);
        return page;
    }

    /** A tribe's activities in the states given (every state when null), as the user reads them */
    synchronized List<Object> ofClan(String clanId, String states, String userId) {
        List<Object> items = new ArrayList<>();
        for (Activity act : mActivities.values()) {
            if (!String.valueOf(clanId).equals(act.fields.get("parentClanId"))) continue;
            if (states == null || states.contains(String.valueOf(status(act)))) items.add(summary(act, userId));
        }
        return items;
    }

    private synchronized Object trainingIndex(ApiServer.Exchange ex) {
        Map<String, Object> index = new LinkedHashMap<>();
        index.put("recruitOrgActPage", recruitPages(ex));
        index.put("userAttendOrgActPage", attendPage(ex));
        Map<String, Object> planning = new LinkedHashMap<>();
        planning.put("oaPlanVTOs", new ArrayList<Object>());
        planning.put("totalNum", 0);
        index.put("userPlanning", planning);
        String user = ex.userId != null ? ex.userId : ex.param("userId");
        index.put("trainings", Trainings.trainings(mServer, user));
        index.put("recommendSeries", Trainings.recommended(mServer, user));
        return index;
    }

    /**
     * The activity as its members follow it: status (1 not begun, 2 under way, 3 ended), the
     * reader's role, today's planned content and every planned day, and whether the creator
     * issued the certificates.
     */
    private synchronized Object index(ApiServer.Exchange ex) {
        Activity act = mActivities.get(ex.param("id"));
        if (act == null) return ex.refuse(404, "No such activity");
        Map<String, Object> summary = summary(act, ex.userId);
        int status = status(act);
        Map<String, Object> progress = new LinkedHashMap<>(act.fields);
        progress.put("planningId", act.id);
        progress.put("groupId", act.id);
        progress.put("creator", act.creator);
        Map<String, Object> creator = new LinkedHashMap<>();
        creator.put("userId", act.creator);
        progress.put("creatorInfo", creator);
        progress.put("stuMemberPage", members(act, "Student"));
        progress.put("stuNum", String.valueOf(count(act, "Student")));
        progress.put("issueCertificate", "1".equals(act.fields.get("issueCertificate")) ? "1" : "0");
        // Nobody's days are counted as done here (comDay 0), so only a rate of 0 passes
        progress.put("passed", number(act.fields.get("standardCompletionRate")) <= 0);
        Map<String, Object> today = new LinkedHashMap<>();
        today.put("resourceInfos", resources(act, new SimpleDateFormat(DAY, Locale.ENGLISH).format(System.currentTimeMillis())));
        progress.put("planScheduleVto", today);
        progress.put("planScheduleVtos", planned(act));
        int days = Math.max(0, (secondsTo(act.fields.get("endAt")) - secondsTo(act.fields.get("startAt"))) / 86400);
        Map<String, Object> statistic = new LinkedHashMap<>();
        statistic.put("dayNum", String.valueOf(days));
        statistic.put("comDay", "0");
        statistic.put("comRate", 0);
        statistic.put("comRateRank", "0");
        statistic.put("tutorComNum", "0");
        progress.put("userPlanStatisticVto", statistic);
        Map<String, Object> index = new LinkedHashMap<>();
        index.put("progressDataStatus", status);
        index.put("curRecruitIdentify", summary.get("curRecruitIdentify"));
        index.put("progressDataVto", progress);
        return index;
    }

    /** The remark tags kept under EVAL_KEYWORDS */
    private Object keywords(ApiServer.Exchange ex) {
        synchronized (mServer.store) {
            return new ArrayList<>(mServer.store.records(EVAL_KEYWORDS));
        }
    }

    /** The plan's months from the start to the end day, each cell a day ("--" before the 1st) */
    private synchronized Object planSchedules(ApiServer.Exchange ex) {
        Activity act = mActivities.get(ex.param("oacId", "planId"));
        if (act == null) return ex.refuse(404, "No such activity");
        SimpleDateFormat dayFormat = new SimpleDateFormat(DAY, Locale.ENGLISH);
        String start = day(act.fields.get("startAt"));
        String end = day(act.fields.get("endAt"));
        String today = dayFormat.format(System.currentTimeMillis());
        List<Object> months = new ArrayList<>();
        if (start == null || end == null) return months;
        Calendar month = Calendar.getInstance();
        try {
            month.setTime(dayFormat.parse(start));
        } catch (ParseException e) {
            return months;
        }
        month.set(Calendar.DAY_OF_MONTH, 1);
        while (dayFormat.format(month.getTime()).substring(0, 7).compareTo(end.substring(0, 7)) <= 0) {
            List<Object> cells = new ArrayList<>();
            for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
                Map<String, Object> blank = new LinkedHashMap<>();
                blank.put("day", "--");
                cells.add(blank);
            }
            Calendar day = (Calendar) month.clone();
            while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                String date = dayFormat.format(day.getTime());
                List<Object> content = new ArrayList<>();
                for (Map<String, String> r : act.days.containsKey(date) ? act.days.get(date) : new ArrayList<Map<String, String>>()) {
                    Map<String, Object> item = described(r.get("resourceId"));
                    item.put("id", r.get("resourceId"));
                    item.put("type", r.get("resourceType"));
                    content.add(item);
                }
                Map<String, Object> cell = new LinkedHashMap<>();
                cell.put("day", String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                cell.put("date", date);
                cell.put("valid", date.compareTo(start) >= 0 && date.compareTo(end) <= 0);
                cell.put("valued", !content.isEmpty());
                cell.put("isToday", date.equals(today));
                cell.put("isGreaterThanToday", date.compareTo(today) > 0);
                cell.put("dayContent", content);
                cells.add(cell);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            Map<String, Object> monthInfo = new LinkedHashMap<>();
            monthInfo.put("yearMonth", dayFormat.format(month.getTime()).substring(0, 7));
            monthInfo.put("success", true);
            monthInfo.put("dayInfo", cells);
            months.add(monthInfo);
            month.add(Calendar.MONTH, 1);
        }
        return months;
    }

    /** The creator sets one day's resources (ids and types comma-separated, in order); none clears the day */
    private synchronized Object updateDay(ApiServer.Exchange ex) {
        Activity act = mActivities.get(ex.param("oacId", "planId"));
        if (act == null) return ex.refuse(404, "No such activity");
        if (!act.creator.equals(ex.userId)) return ex.refuse(403, "Not the creator");
        String day = ex.param("dayTime");
        if (day == null) return ex.refuse(400, "No day");
        String[] ids = ex.param("resourceIds") == null ? new String[0] : ex.param("resourceIds").split(",");
        String[] types = ex.param("resourceTypes") == null ? new String[0] : ex.param("resourceTypes").split(",");
        List<Map<String, String>> resources = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            if (ids[i].isEmpty()) continue;
            Map<String, String> resource = new LinkedHashMap<>();
            resource.put("resourceId", ids[i]);
            resource.put("resourceType", i < types.length ? types[i] : "");
            resources.add(resource);
        }
        if (resources.isEmpty()) {
            act.days.remove(day);
        } else {
            act.days.put(day, resources);
            if (!act.dayIds.containsKey(day)) act.dayIds.put(day, mServer.store.newId());
        }
        return Boolean.TRUE;
    }

    /**
     * A planned resource as a member studies it: its material, the activity's students (those
     * with a confirmed tutor lesson for it in the activity's group count as done) and those
     * lessons as records (dated when the lesson was asked for), the asker's own first.
     */
    private synchronized Object materialDetail(ApiServer.Exchange ex) {
        Activity act = mActivities.get(ex.param("oacId", "planningId"));
        if (act == null) return ex.refuse(404, "No such activity");
        String resourceId = ex.param("resourceId");
        boolean planned = false;
        for (List<Map<String, String>> day : act.days.values()) {
            for (Map<String, String> r : day) {
                planned |= r.get("resourceId").equals(resourceId);
            }
        }
        if (!planned) return ex.refuse(404, "Not in the plan");
        Map<String, Object> material = described(resourceId);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("maId", resourceId);
        detail.put("maTitle", material.get("title"));
        detail.put("maCover", material.get("cover"));
        detail.put("maDuration", material.get("duration"));
        Map<String, String> names = new LinkedHashMap<>();
        for (Map<String, Object> user : mServer.accounts.users()) {
            names.put(String.valueOf(user.get("id")), user.get("name") == null ? "" : String.valueOf(user.get("name")));
        }
        List<Object> own = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        java.util.Set<String> done = new java.util.HashSet<>();
        synchronized (mServer.store) {
            for (Map<String, Object> order : mServer.store.records(Orders.ORDERS)) {
                if (!act.id.equals(order.get("groupId")) || !resourceId.equals(order.get("materialId"))
                        || !"confirmed".equals(order.get("status"))) continue;
                String learner = String.valueOf(order.get("userId"));
                done.add(learner);
                Map<String, Object> track = new LinkedHashMap<>();
                track.put("id", order.get("id"));
                track.put("userNickName", names.get(learner));
                track.put("createdTimestamp", order.get("createdAt"));
                (learner.equals(ex.userId) ? own : others).add(track);
            }
        }
        int completed = 0;
        for (Map.Entry<String, String> m : act.members.entrySet()) {
            if ("Student".equals(m.getValue()) && done.contains(m.getKey())) completed++;
        }
        detail.put("curCompletedStatus", done.contains(ex.userId) ? 1 : 0);
        detail.put("memberCompletedCount", completed);
        detail.put("memberPage", members(act, "Student"));
        Map<String, Object> userTracks = new LinkedHashMap<>();
        userTracks.put("items", others);
        userTracks.put("totalItemsCount", others.size());
        Map<String, Object> tracks = new LinkedHashMap<>();
        tracks.put("ownTracks", own);
        tracks.put("userTracks", userTracks);
        detail.put("trackVto", tracks);
        return detail;
    }

    /** The creator issues the certificates of an activity, with the completion rate that passes */
    private synchronized Object issueCertificate(ApiServer.Exchange ex) {
        Activity act = mActivities.get(ex.param("id"));
        if (act == null) return ex.refuse(404, "No such activity");
        if (!act.creator.equals(ex.userId)) return ex.refuse(403, "Not the creator");
        act.fields.put("issueCertificate", "1");
        if (ex.param("standardCompletionRate") != null) act.fields.put("standardCompletionRate", ex.param("standardCompletionRate"));
        return Boolean.TRUE;
    }

    /** The activities a user (targetUserId) created in a series (catenaId), in the asked state */
    private synchronized Object createdPage(ApiServer.Exchange ex) {
        List<Object> items = new ArrayList<>();
        String owner = ex.param("targetUserId", "userId");
        String states = ex.param("progressDataStatus");
        for (Activity act : mActivities.values()) {
            if (!act.creator.equals(owner) || !String.valueOf(ex.param("catenaId")).equals(act.fields.get("catenaId"))) continue;
            if (states != null && !states.contains(String.valueOf(status(act)))) continue;
            items.add(summary(act, ex.userId));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", items);
        page.put("lastPage", true);
        return page;
    }

    /** The planned days, each its dayTime and resources */
    private List<Object> planned(Activity act) {
        List<Object> planned = new ArrayList<>();
        for (String day : act.days.keySet()) {
            Map<String, Object> vto = new LinkedHashMap<>();
            vto.put("dayTime", day);
            vto.put("resourceInfos", resources(act, day));
            planned.add(vto);
        }
        return planned;
    }

    /** A day's resources as the index lists them */
    private List<Object> resources(Activity act, String day) {
        List<Object> infos = new ArrayList<>();
        if (!act.days.containsKey(day)) return infos;
        for (Map<String, String> r : act.days.get(day)) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("resourceId", r.get("resourceId"));
            info.put("resourceType", r.get("resourceType"));
            info.put("title", described(r.get("resourceId")).get("title"));
            info.put("planScheduleId", act.dayIds.get(day));
            info.put("userScheduleId", act.dayIds.get(day) + "-" + infos.size());
            infos.add(info);
        }
        return infos;
    }

    /** Title, desc, cover and duration of the micro-class or kit material the store keeps with this id */
    private Map<String, Object> described(String id) {
        Map<String, Object> described = new LinkedHashMap<>();
        Map<String, Object> record;
        synchronized (mServer.store) {
            record = mServer.store.find("calvolio_isp_api/v1/", id);
        }
        if (record != null) {
            described.put("title", record.get("title"));
            described.put("desc", record.containsKey("desc") ? record.get("desc") : record.get("description"));
            described.put("cover", record.get("cover"));
            described.put("duration", record.get("duration"));
        }
        return described;
    }

    /** "yyyy-MM-dd" of a "yyyy-MM-dd HH:mm:ss" time, or null */
    private static String day(String time) {
        return time == null || time.length() < 10 ? null : time.substring(0, 10);
    }

    /** The activity's learning group (its id is the activity's): name, description, creator, members */
    private synchronized Object groupDetail(ApiServer.Exchange ex) {
        Activity act = mActivities.get(ex.param("id"));
        if (act == null) return ex.refuse(404, "No such group");
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("name", act.fields.get("title"));
        group.put("description", act.fields.get("desc"));
        group.put("groupSourceType", "2");
        group.put("creator", user(act.creator).get("name"));
        group.put("stuNum", count(act, "Student"));
        group.put("trainNum", count(act, "Tutor") + 1);
        List<Object> avatars = new ArrayList<>();
        for (String userId : act.members.keySet()) {
            Map<String, Object> avatar = new LinkedHashMap<>();
            avatar.put("avatar", user(userId).get("avatar"));
            avatars.add(avatar);
        }
        group.put("groupMembers", avatars);
        return group;
    }

    /** The group's tutors (its creator first) and students, with their names and avatars */
    private synchronized Object groupMembers(ApiServer.Exchange ex) {
        Activity act = mActivities.get(ex.param("id"));
        if (act == null) return ex.refuse(404, "No such group");
        List<Object> tutors = new ArrayList<>();
        List<Object> stus = new ArrayList<>();
        for (Map.Entry<String, String> e : act.members.entrySet()) {
            Map<String, Object> user = user(e.getKey());
            Map<String, Object> people = new LinkedHashMap<>();
            people.put("userId", e.getKey());
            people.put("name", user.get("name"));
            people.put("avatar", user.get("avatar"));
            ("Student".equals(e.getValue()) ? stus : tutors).add(people);
        }
        Map<String, Object> members = new LinkedHashMap<>();
        members.put("tutors", tutors);
        members.put("stus", stus);
        return members;
    }

    private Map<String, Object> user(String userId) {
        return mServer.accounts.user(userId);
    }

    private static int status(Activity act) {
        return secondsTo(act.fields.get("startAt")) > 0 ? 1 : (secondsTo(act.fields.get("endAt")) > 0 ? 2 : 3);
    }

    /** What every view of an activity shares: its fields, creator, state in seconds and the reader's role */
    private Map<String, Object> summary(Activity act, String userId) {
        Map<String, Object> summary = new LinkedHashMap<>(act.fields);
        summary.put("id", act.id);
        Map<String, Object> creator = new LinkedHashMap<>();
        creator.put("userId", act.creator);
        creator.put("userName", user(act.creator).get("name"));
        creator.put("userAvatar", user(act.creator).get("avatar"));
        creator.put("userStarsAvg", starsAvg(act.creator));
        summary.put("creatorInfo", creator);
        summary.put("startSec", secondsTo(act.fields.get("startAt")));
        summary.put("endSec", -secondsTo(act.fields.get("endAt")));
        summary.put("stuNumLimit", number(act.fields.get("stuNumLimit")));
        summary.put("teaNumLimit", number(act.fields.get("teaNumLimit")));
        Map<String, Object> role = new LinkedHashMap<>();
        role.put("identify", userId == null || act.members.get(userId) == null ? "" : act.members.get(userId));
        summary.put("curRecruitIdentify", role);
        Map<String, Object> memberPage = new LinkedHashMap<>();
        memberPage.put("totalItemsCount", act.members.size() - 1);
        summary.put("memberPage", memberPage);
        return summary;
    }

    /**
     * The creator's mean stars, one decimal, over the remarks (evalOrgActivity, kept under
     * REMARKS) on the activities they created; null before any
     */
    private String starsAvg(String creator) {
        double sum = 0;
        int n = 0;
        synchronized (mServer.store) {
            for (Map<String, Object> remark : mServer.store.records(REMARKS)) {
                Activity act = mActivities.get(String.valueOf(remark.get("activityId")));
                if (act != null && act.creator.equals(creator)) {
                    sum += number(String.valueOf(remark.get("stars")));
                    n++;
                }
            }
        }
        return n == 0 ? null : String.format(Locale.ENGLISH, "%.1f", sum / n);
    }

    private Map<String, Object> members(Activity act, String identify) {
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, String> e : act.members.entrySet()) {
            if (identify.equals(e.getValue())) {
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("userId", e.getKey());
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", e.getKey());
                item.put("ursVto", user);
                items.add(item);
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", items);
        page.put("totalItemsCount", items.size());
        return page;
    }

    private static int count(Activity act, String identify) {
        int n = 0;
        for (String role : act.members.values()) {
            if (identify.equals(role)) n++;
        }
        return n;
    }

    private static int number(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : (int) Math.ceil(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Seconds from now to the time (negative once it has passed); a missing time is now */
    private static int secondsTo(String time) {
        if (time == null || time.isEmpty()) return 0;
        try {
            long at = new SimpleDateFormat(TIME, Locale.ENGLISH).parse(time).getTime();
            return (int) ((at - System.currentTimeMillis()) / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }
}
