/*
 * Part of the back-end stand-in (see BackendServer): the DVR guide service of the Java screens, a
 * SOAP 1.2 service (com.valvovio.guideparsers posts to ConstValues.dvrServiceUrl, the setting
 * "optik.dvrServiceUrl", here <base>/DVRWS/DVR.asmx). Channels and programs come from
 * stubs/data/optik/guide.json; each channel airs its programs in turn in half-hour slots. Recordings
 * start from the file's list (slots relative to now; an entry with several episodes is a series
 * recording of that airing's program and its next airings) and live in memory: an episode whose end has
 * passed is recorded, the others are scheduled; more overlapping episodes than the DVR's tuners is
 * a conflict. Replies carry the elements the app's SAX handlers read.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GuideSoapRoutes {
    private static final long SLOT = 1800000L;

    private GuideSoapRoutes() {}

    static void register(BackendServer server) {
        server.route("/DVRWS/DVR.asmx", (request, s) -> {
            Guide guide = guide(s);
            synchronized (guide) {
                return BackendServer.Response.of(200, "application/soap+xml; charset=utf-8", guide.answer(request.body));
            }
        });
    }

    private static Guide guide(BackendServer server) throws IOException {
        synchronized (GuideSoapRoutes.class) {
            Object guide = server.state.get("optik.guide");
            if (guide == null) {
                try {
                    guide = new Guide(new JSONObject(server.data("optik/guide.json")));
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                server.state.put("optik.guide", guide);
            }
            return (Guide) guide;
        }
    }

    static final class Episode {
        String id;
        JSONObject channel;
        JSONObject program;
        long start;
        String state = "Scheduled";
    }

    static final class Recording {
        String id;
        JSONObject channel;
        String seriesId;
        String keepUntil;
        String showType;
        String airDomain;
        int hardPad;
        final List<Episode> episodes = new ArrayList<>();
    }

    static final class Guide {
        final int tuners;
        final Map<Integer, JSONObject> channels = new LinkedHashMap<>();
        final Map<Integer, JSONObject> programs = new LinkedHashMap<>();
        final List<Recording> recordings = new ArrayList<>();
        final Map<String, Episode[]> conflicts = new LinkedHashMap<>();
        int nextId = 1;

        Guide(JSONObject data) throws JSONException {
            tuners = data.getInt("tuners");
            JSONArray list = data.getJSONArray("channels");
            for (int i = 0; i < list.length(); i++) channels.put(list.getJSONObject(i).getInt("id"), list.getJSONObject(i));
            list = data.getJSONArray("programs");
            for (int i = 0; i < list.length(); i++) programs.put(list.getJSONObject(i).getInt("id"), list.getJSONObject(i));
            list = data.getJSONArray("recordings");
            long now = System.currentTimeMillis() / SLOT;
            for (int i = 0; i < list.length(); i++) {
                JSONObject channel = channels.get(list.getJSONObject(i).getInt("channel"));
                // "episodes" above one: a series recording of the program at the offset, with its
                // next airings (one channel cycle apart).
                int count = list.getJSONObject(i).optInt("episodes", 1);
                long first = (now + list.getJSONObject(i).getInt("offsetSlots")) * SLOT;
                Recording r = newRecording(channel, count > 1 ? programAt(channel, first).getString("seriesId") : null);
                for (int n = 0; n < count; n++) r.episodes.add(episode(channel, first + n * channel.getJSONArray("programs").length() * SLOT));
                recordings.add(r);
            }
        }

        Recording newRecording(JSONObject channel, String seriesId) {
            Recording r = new Recording();
            r.id = "R" + nextId++;
            r.channel = channel;
            r.seriesId = seriesId;
            r.keepUntil = "SpaceIsNeeded";
            r.showType = "Any";
            r.airDomain = "CanonicalTime";
            return r;
        }

        Episode episode(JSONObject channel, long start) throws JSONException {
            Episode e = new Episode();
            e.id = "E" + nextId++;
            e.channel = channel;
            e.start = start;
            e.program = programAt(channel, start);
            return e;
        }

        JSONObject programAt(JSONObject channel, long start) throws JSONException {
            JSONArray cycle = channel.getJSONArray("programs");
            return programs.get(cycle.getInt((int) ((start / SLOT) % cycle.length())));
        }

        String answer(String body) throws IOException {
            Matcher m = Pattern.compile("<soap12:Body>\\s*<(\\w+)").matcher(body);
            if (!m.find()) throw new IOException("not a SOAP request");
            String op = m.group(1);
            StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body><")
                    .append(op).append("Response xmlns=\"http://tempuri.org/\"><").append(op).append("Result>");
            try {
                switch (op) {
                    case "getChannelLineup": lineup(out); break;
                    case "getSchedule": schedule(out, values(body, "int"), time(value(body, "fromDateTime")), time(value(body, "toDateTime"))); break;
                    case "getProgramDetails": details(out, Integer.parseInt(value(body, "string"))); break;
                    case "getProgramScheduleByTitle": showtimes(out, unescape(value(body, "programTitle"))); break;
                    case "searchWithFilters": search(out, unescape(value(body, "searchString")), "true".equals(value(body, "onlyHD")), "true".equals(value(body, "onlyNew"))); break;
                    case "getScheduledRecordings": recordings(out, true); break;
                    case "getRecordings": recordings(out, false); break;
                    case "record": record(out, body); break;
                    case "resolveConflict": resolve(out, value(body, "conflictId"), value(body, "solutionId")); break;
                    case "deleteRecording": remove(out, value(body, "recordingId"), value(body, "episodeId"), false); break;
                    case "cancelRecording": remove(out, value(body, "recordingId"), value(body, "episodeId"), true); break;
                    default: throw new IOException("unknown operation " + op);
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            return out.append("</").append(op).append("Result></").append(op).append("Response></soap:Body></soap:Envelope>").toString();
        }

        void lineup(StringBuilder out) throws JSONException {
            for (JSONObject c : channels.values()) {
                out.append("<ChannelVO>");
                el(out, "ChannelId", c.getInt("id"));
                el(out, "Guid", c.getString("guid"));
                el(out, "CallLetter", c.getString("callSign"));
                el(out, "Type", c.getString("type"));
                el(out, "ChannelNumber", c.getInt("number"));
                el(out, "ChannelName", c.getString("name"));
                el(out, "ScName", c.getString("callSign"));
                out.append("</ChannelVO>");
            }
        }

        void schedule(StringBuilder out, List<String> channelIds, long from, long to) throws JSONException {
            for (String id : channelIds) {
                JSONObject c = channels.get(Integer.parseInt(id));
                if (c == null || from < 0 || to <= from) continue;
                for (long slot = from / SLOT; slot * SLOT < to; slot++) {
                    JSONObject p = programAt(c, slot * SLOT);
                    out.append("<s>");
                    el(out, "sid", (int) (c.getInt("id") % 100 * 10000000L + slot % 10000000L));
                    el(out, "pid", p.getInt("id"));
                    el(out, "chid", c.getInt("id"));
                    el(out, "serId", p.getString("seriesId"));
                    el(out, "pt", p.getString("title"));
                    el(out, "ept", p.getString("episodeTitle"));
                    el(out, "st", format(slot * SLOT));
                    el(out, "et", format((slot + 1) * SLOT));
                    el(out, "d", p.getString("description"));
                    el(out, "n", p.getBoolean("new"));
                    el(out, "hd", p.getBoolean("hd"));
                    out.append("<ps/></s>");
                }
            }
        }

        void details(StringBuilder out, int programId) throws JSONException {
            JSONObject p = programs.get(programId);
            if (p == null) return;
            out.append("<ProgramVO>");
            el(out, "Id", p.getInt("id"));
            el(out, "SeriesId", p.getString("seriesId"));
            el(out, "Title", p.getString("title"));
            el(out, "EpisodeTitle", p.getString("episodeTitle"));
            el(out, "Description", p.getString("description"));
            el(out, "Rating", p.getString("rating"));
            out.append("</ProgramVO>");
        }

        void showtimes(StringBuilder out, String title) throws JSONException {
            long now = System.currentTimeMillis() / SLOT;
            for (JSONObject c : channels.values()) {
                for (long slot = now; slot < now + 96; slot++) {
                    JSONObject p = programAt(c, slot * SLOT);
                    if (!p.getString("title").equalsIgnoreCase(title)) continue;
                    out.append("<ProgramScheduleVO><Program>");
                    el(out, "Id", p.getInt("id"));
                    el(out, "Title", p.getString("title"));
                    el(out, "SeriesId", p.getString("seriesId"));
                    el(out, "EpisodeTitle", p.getString("episodeTitle"));
                    out.append("</Program>");
                    el(out, "Id", (int) (c.getInt("id") % 100 * 10000000L + slot % 10000000L));
                    el(out, "StartTime", format(slot * SLOT));
                    el(out, "EndTime", format((slot + 1) * SLOT));
                    el(out, "Duration", 30);
                    el(out, "ChannelId", c.getInt("id"));
                    el(out, "ChannelNumber", c.getInt("number"));
                    out.append("<ScheduleFlagVO>");
                    if (p.getBoolean("new")) el(out, "Flag", "New");
                    if (p.getBoolean("hd")) el(out, "Flag", "HDTV");
                    out.append("</ScheduleFlagVO></ProgramScheduleVO>");
                }
            }
        }

        void search(StringBuilder out, String text, boolean onlyHd, boolean onlyNew) throws JSONException {
            for (JSONObject p : programs.values()) {
                if (!p.getString("title").toLowerCase().contains(text.toLowerCase())) continue;
                if ((onlyHd && !p.getBoolean("hd")) || (onlyNew && !p.getBoolean("new"))) continue;
                out.append("<ProgramVO>");
                el(out, "Id", p.getInt("id"));
                el(out, "SeriesId", p.getString("seriesId"));
                el(out, "Title", p.getString("title"));
                el(out, "Rating", p.getString("rating"));
                out.append("</ProgramVO>");
            }
        }

        void recordings(StringBuilder out, boolean scheduled) throws JSONException {
            long now = System.currentTimeMillis();
            for (Recording r : recordings) {
                List<Episode> list = new ArrayList<>();
                for (Episode e : r.episodes) {
                    if ((e.start + SLOT > now) == scheduled) list.add(e);
                }
                if (list.isEmpty()) continue;
                out.append("<RecordingVO>");
                el(out, "RecordingId", r.id);
                el(out, "IsManual", "false");
                el(out, "KeepUntil", r.keepUntil);
                el(out, "ATDomain", r.airDomain);
                el(out, "ShowType", r.showType);
                el(out, "Frequency", r.seriesId == null ? "Once" : "Series");
                el(out, "HardPadEndSeconds", r.hardPad);
                el(out, "State", scheduled ? "Scheduled" : "Recorded");
                el(out, "Title", r.seriesId == null ? list.get(0).program.getString("title") : r.episodes.get(0).program.getString("title"));
                el(out, "ChannelID", r.channel.getString("guid"));
                out.append("<Episodes>");
                for (Episode e : list) {
                    out.append("<RecordingEpisodeVO>");
                    el(out, "Id", e.id);
                    el(out, "IsManual", "false");
                    el(out, "EventId", e.id);
                    el(out, "StartTime", format(e.start));
                    el(out, "EndTime", format(e.start + SLOT));
                    el(out, "KeepUntil", r.keepUntil);
                    el(out, "HardPadEndSeconds", r.hardPad);
                    el(out, "State", scheduled ? e.state : "Recorded");
                    el(out, "WasWatched", "false");
                    el(out, "EventState", e.state);
                    el(out, "RecCount", list.size());
                    out.append("<Program>");
                    el(out, "Id", e.program.getInt("id"));
                    el(out, "Title", e.program.getString("title"));
                    el(out, "Description", e.program.getString("description"));
                    el(out, "EpisodeTitle", e.program.getString("episodeTitle"));
                    out.append("</Program><Channel>");
                    el(out, "ChannelId", e.channel.getInt("id"));
                    el(out, "Guid", e.channel.getString("guid"));
                    el(out, "ChannelNumber", e.channel.getInt("number"));
                    out.append("</Channel></RecordingEpisodeVO>");
                }
                out.append("</Episodes></RecordingVO>");
            }
        }

        JSONObject channelByGuid(String guid) throws JSONException {
            for (JSONObject c : channels.values()) if (c.getString("guid").equalsIgnoreCase(guid)) return c;
            return null;
        }

        /** A single airing, or a series from the chosen airing; the same airing again changes its options. */
        void record(StringBuilder out, String body) throws JSONException, IOException {
            JSONObject channel = channelByGuid(value(body, "Guid"));
            long start = time(value(body, "StartTime"));
            if (channel == null || start < 0) throw new IOException("no such airing");
            JSONObject program = programAt(channel, start);
            boolean series = "series".equalsIgnoreCase(value(body, "single_or_series"));
            Recording r = null;
            for (Recording x : recordings) {
                if (x.channel != channel) continue;
                if (series ? program.getString("seriesId").equals(x.seriesId) : x.seriesId == null && x.episodes.get(0).start == start) r = x;
            }
            boolean isNew = r == null;
            if (isNew) r = newRecording(channel, series ? program.getString("seriesId") : null);
            r.keepUntil = value(body, "keepUntil");
            r.showType = value(body, "showType");
            r.airDomain = value(body, "airDomain");
            r.hardPad = Integer.parseInt(value(body, "hardPadEndSeconds"));
            if (isNew) {
                recordings.add(r);
                long now = System.currentTimeMillis() / SLOT;
                long lastDay = -1;
                for (long slot = series ? now : start / SLOT; slot < (series ? now + 96 : start / SLOT + 1); slot++) {
                    if (programAt(channel, slot * SLOT) != program) continue;
                    if (series && "CanonicalTime".equals(r.airDomain) && slot % 48 != (start / SLOT) % 48) continue;
                    if (series && "AnytimeOncePerDay".equals(r.airDomain) && slot / 48 == lastDay) continue;
                    lastDay = slot / 48;
                    Episode e = episode(channel, slot * SLOT);
                    r.episodes.add(e);
                    Episode other = overlapping(e);
                    if (other != null) {
                        e.state = "Conflicted";
                        conflicts.put("C" + nextId++, new Episode[] {e, other});
                    }
                }
            }
            String state = "Scheduled";
            StringBuilder list = new StringBuilder();
            for (Map.Entry<String, Episode[]> c : conflicts.entrySet()) {
                Episode[] pair = c.getValue();
                if (!r.episodes.contains(pair[0])) continue;
                state = "Conflicted";
                list.append("<ConflictVO>");
                el(list, "ConflictId", c.getKey());
                el(list, "StatusQuoSolutionId", "keep-" + c.getKey());
                el(list, "NewProgramRecSolutionId", "new-" + c.getKey());
                el(list, "ConflictProgramId", pair[0].program.getInt("id"));
                el(list, "StartTime", format(pair[0].start));
                list.append("<ProgramsInvolved>");
                for (Episode e : pair) {
                    list.append("<ProgramVO>");
                    el(list, "Id", e.program.getInt("id"));
                    el(list, "Title", e.program.getString("title"));
                    list.append("</ProgramVO>");
                }
                list.append("</ProgramsInvolved></ConflictVO>");
            }
            el(out, "EventState", state);
            if (list.length() > 0) out.append("<Conflicts>").append(list).append("</Conflicts>");
        }

        /** The last scheduled episode that overlaps e once the tuners are all taken, else null. */
        Episode overlapping(Episode e) {
            Episode last = null;
            int busy = 0;
            for (Recording r : recordings) {
                for (Episode x : r.episodes) {
                    if (x != e && !"Conflicted".equals(x.state) && x.start < e.start + SLOT && e.start < x.start + SLOT) {
                        busy++;
                        last = x;
                    }
                }
            }
            return busy >= tuners ? last : null;
        }

        void resolve(StringBuilder out, String conflictId, String solutionId) {
            Episode[] pair = conflicts.remove(conflictId);
            if (pair == null) {
                el(out, "EventState", "NotFound");
                return;
            }
            Episode dropped = solutionId.startsWith("new-") ? pair[1] : pair[0];
            Episode kept = dropped == pair[0] ? pair[1] : pair[0];
            kept.state = "Scheduled";
            for (Recording r : recordings) r.episodes.remove(dropped);
            recordings.removeIf(r -> r.episodes.isEmpty());
            el(out, "EventState", "Resolved");
        }

        /** Deletes (or cancels: only the episodes still to come) one episode or a whole recording. */
        void remove(StringBuilder out, String recordingId, String episodeId, boolean cancel) {
            long now = System.currentTimeMillis();
            int removed = 0;
            for (Recording r : recordings) {
                if (!r.id.equals(recordingId)) continue;
                for (Iterator<Episode> it = r.episodes.iterator(); it.hasNext();) {
                    Episode e = it.next();
                    if ((episodeId == null || e.id.equals(episodeId)) && (!cancel || e.start + SLOT > now)) {
                        it.remove();
                        removed++;
                        conflicts.values().removeIf(pair -> pair[0] == e || pair[1] == e);
                    }
                }
            }
            recordings.removeIf(r -> r.episodes.isEmpty());
            el(out, "EventState", removed == 0 ? "NotFound" : cancel ? "Canceled" : "Deleted");
        }
    }

    private static String value(String body, String tag) {
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    private static List<String> values(String body, String tag) {
        List<String> list = new ArrayList<>();
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(body);
        while (m.find()) list.add(m.group(1));
        return list;
    }

    private static String unescape(String text) {
        return text == null ? "" : text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    private static SimpleDateFormat gmt() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f;
    }

    private static String format(long millis) {
        return gmt().format(new Date(millis));
    }

    /** -1 for a missing or unreadable time. */
    private static long time(String text) {
        try {
            return gmt().parse(text).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    private static void el(StringBuilder out, String tag, Object value) {
        out.append('<').append(tag).append('>').append(String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")).append("</").append(tag).append('>');
    }
}
