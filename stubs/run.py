# Local stand-ins for the three outside servers the app talks to (Python 3 stdlib only):
#  - backend: a stand-in for the backend's edge functions (device register/status,
#    entitlement = licence server that always refuses, device playlists, + admin add-playlist)
#  - provider: a stand-in for the IPTV provider (M3U, Xtream Codes player_api, XMLTV, streams),
#    everything computed from stubs/catalog.json
#  - updates: a stand-in for the app-update host (update.json + a generated APK)
# Usage: python3 stubs/run.py [--backend-port 8781] [--provider-port 8782] [--update-port 8783]
#        [--version-code 2] [--version-name 1.1.0] [--state-dir DIR] [--catalog FILE]
import argparse, gzip, io, json, os, random, re, secrets, threading, time, uuid, zipfile
from datetime import datetime, timezone, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs
from xml.sax.saxutils import escape, quoteattr

HERE = os.path.dirname(os.path.abspath(__file__))
TS = b"".join(b"\x47\x1f\xff\x10" + b"\xff" * 184 for _ in range(64))  # MPEG-TS null packets
CTYPES = {"ts": "video/mp2t", "mp4": "video/mp4", "mkv": "video/x-matroska", "m3u8": "application/vnd.apple.mpegurl"}


class Base(BaseHTTPRequestHandler):
    name = "?"

    def log_message(self, fmt, *a):
        print(f"[{self.name}] {self.command} {self.path} -> {a[1] if len(a) > 1 else ''}", flush=True)

    def send(self, code, body, ctype="application/json"):
        if not isinstance(body, (bytes, str)):
            body = json.dumps(body)
        if isinstance(body, str):
            body = body.encode()
        packed = ctype == "audio/x-mpegurl" and "gzip" in self.headers.get("Accept-Encoding", "")
        if packed:  # playlists go gzip-compressed to a client that asks for it, as web servers send them
            body = gzip.compress(body)
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        if packed:
            self.send_header("Content-Encoding", "gzip")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def parsed(self):
        u = urlsplit(self.path)
        return u.path, {k: v[0] for k, v in parse_qs(u.query).items()}

    def base(self):
        return "http://" + self.headers.get("Host", "%s:%d" % self.server.server_address)

    def body(self):
        n = int(self.headers.get("Content-Length") or 0)
        try:
            return json.loads(self.rfile.read(n) or b"{}")
        except ValueError:
            return {}


# ---------------------------------------------------------------- backend
class Backend(Base):
    name = "backend"
    lock = threading.Lock()
    state = {"devices": {}, "playlists": []}
    state_file = None

    @classmethod
    def save(cls):
        if cls.state_file:
            with open(cls.state_file, "w") as f:
                json.dump(cls.state, f, indent=1)

    def known(self, dev):
        return dev in self.state["devices"] or any(p["device_id"] == dev for p in self.state["playlists"])

    def do_POST(self):
        path, b = self.parsed()[0], self.body()
        if path.endswith("/zalterix-register-device"):
            if not b.get("deviceId"):
                return self.send(400, {"error": "deviceId required"})
            code = "".join(secrets.choice("ABCDEFGHJKLMNPQRSTUVWXYZ23456789") for _ in range(6))
            with self.lock:
                self.state["devices"][b["deviceId"]] = {"mac": b.get("mac"), "model": b.get("model"),
                                                        "osVer": b.get("osVer"), "pairingCode": code}
                self.save()
            return self.send(200, {"pairingCode": code})
        if path == "/admin/playlists":
            miss = [k for k in ("device_id", "name", "source_type", "source_url") if not b.get(k)]
            if miss or b["source_type"] not in ("m3u", "xtream"):
                return self.send(400, {"success": False, "error": "need device_id, name, source_type (m3u|xtream), source_url"})
            pl = {"id": str(uuid.uuid4()), "device_id": b["device_id"], "name": b["name"],
                  "source_type": b["source_type"], "source_url": b["source_url"],
                  "created_at": datetime.now(timezone.utc).isoformat(timespec="seconds").replace("+00:00", "Z")}
            with self.lock:
                self.state["playlists"].append(pl)
                self.save()
            return self.send(200, pl)
        self.send(404, {"error": "not found"})

    def do_GET(self):
        path, q = self.parsed()
        fn, dev = path.rsplit("/", 1)[-1], q.get("device_id", "")
        with self.lock:
            known = self.known(dev)
            pls = [{k: p[k] for k in ("id", "name", "source_type", "source_url", "created_at")}
                   for p in self.state["playlists"] if p["device_id"] == dev]
        if fn == "zalterix-device-status":
            return self.send(200, {"success": known, "isPaired": known, "hasSubscription": False,
                                   "error": None if known else "device not found"})
        if fn == "zalterix-get-entitlement":  # licence server: never grants streaming
            return self.send(200, {"status": "inactive", "canStream": False, "endsAt": None,
                                   "reason": "no_subscription" if known else "device_not_registered"})
        if fn == "zalterix-device-playlists":
            return self.send(200, {"success": known, "playlists": pls, "error": None if known else "device not found"})
        self.send(404, {"error": "not found"})


# ---------------------------------------------------------------- provider
class Provider(Base):
    name = "provider"
    cat = {}

    def auth(self, u, p):
        a = self.cat["account"]
        return u == a["username"] and p == a["password"]

    def live(self):
        for c in self.cat["live"]:
            for ch in c["channels"]:
                yield c, ch

    def movies(self):
        for c in self.cat["movies"]:
            for m in c["items"]:
                yield c, m

    def series(self):
        for c in self.cat["series"]:
            for s in c["items"]:
                yield c, s

    def episodes(self, s):
        for sn, eps in sorted(s["seasons"].items(), key=lambda x: int(x[0])):
            for i, e in enumerate(eps, 1):
                yield int(sn), i, e

    def m3u(self, u, p, ext="ts"):
        b, out = self.base(), ["#EXTM3U"]

        def add(tid, name, group, url):
            out.append(f'#EXTINF:-1 tvg-id="{tid}" tvg-name="{name}" tvg-logo="" group-title="{group}",{name}')
            out.append(url)
        for c, ch in self.live():
            add(ch["name"], ch["name"], c["category_name"], f"{b}/live/{u}/{p}/{ch['stream_id']}.{ext}")
        for c, m in self.movies():
            add("", m["name"], c["category_name"], f"{b}/movie/{u}/{p}/{m['stream_id']}.{m['ext']}")
        for c, s in self.series():
            for sn, en, e in self.episodes(s):
                add("", f"{s['name']} S{sn:02d}E{en:02d}", c["category_name"], f"{b}/series/{u}/{p}/{e['id']}.{e['ext']}")
        return "\n".join(out) + "\n"

    def xmltv(self):
        now = int(time.time()) // 3600 * 3600
        fmt = lambda t: datetime.fromtimestamp(t, timezone.utc).strftime("%Y%m%d%H%M%S +0000")
        out = ['<?xml version="1.0" encoding="UTF-8"?>', '<tv generator-info-name="stub">']
        for _, ch in self.live():
            out.append(f'<channel id={quoteattr(ch["name"])}><display-name>{escape(ch["name"])}</display-name></channel>')
        for _, ch in self.live():
            for h in range(-24, 24):
                t, shows = now + h * 3600, ch["shows"]
                title = shows[(t // 3600) % len(shows)]
                out.append(f'<programme start="{fmt(t)}" stop="{fmt(t + 3600)}" channel={quoteattr(ch["name"])}>'
                           f'<title>{escape(title)}</title><desc>{escape(title)} on {escape(ch["name"])}, '
                           f'{datetime.fromtimestamp(t, timezone.utc):%Y-%m-%d %H:%M} UTC.</desc></programme>')
        return "\n".join(out + ["</tv>"]) + "\n"

    def api(self, u, p, q):
        a, cid, b = q.get("action", ""), q.get("category_id"), self.base()
        ok = lambda c: cid is None or c["category_id"] == cid
        day = lambda d: str(int(datetime.fromisoformat(d).replace(tzinfo=timezone.utc).timestamp()))
        cats = lambda k: [{"category_id": c["category_id"], "category_name": c["category_name"], "parent_id": 0} for c in self.cat[k]]
        sinfo = lambda c, s, n: {"num": n, "name": s["name"], "series_id": s["series_id"], "cover": "", "plot": s["plot"],
                                 "genre": c["category_name"], "releaseDate": s["added"],
                                 "last_modified": day(s["added"]), "rating": s["rating"], "rating_5based": round(float(s["rating"]) / 2, 1),
                                 "backdrop_path": [], "youtube_trailer": "", "episode_run_time": "45", "category_id": c["category_id"]}
        if a == "":
            now, acc = int(time.time()), self.cat["account"]
            host, _, port = self.headers.get("Host", "127.0.0.1").partition(":")
            return {"user_info": {"username": u, "password": p, "message": "", "auth": 1, "status": "Active",
                                  "exp_date": str(self.server.started + acc["valid_days"] * 86400), "is_trial": "0",
                                  "active_cons": "0", "created_at": str(self.server.started), "max_connections": str(acc["max_connections"]),
                                  "allowed_output_formats": ["m3u8", "ts"]},
                    "server_info": {"url": host, "port": port or "80", "https_port": "443", "server_protocol": "http",
                                    "rtmp_port": "1935", "timezone": "UTC", "timestamp_now": now,
                                    "time_now": datetime.fromtimestamp(now, timezone.utc).strftime("%Y-%m-%d %H:%M:%S")}}
        if a == "get_live_categories":
            return cats("live")
        if a == "get_vod_categories":
            return cats("movies")
        if a == "get_series_categories":
            return cats("series")
        if a == "get_live_streams":
            return [{"num": n, "name": ch["name"], "stream_type": "live", "stream_id": ch["stream_id"], "stream_icon": "",
                     "epg_channel_id": ch["name"], "added": str(self.server.started), "category_id": c["category_id"],
                     "category_name": c["category_name"], "tv_archive": 1, "direct_source": "",
                     "tv_archive_duration": 1} for n, (c, ch) in enumerate(self.live(), 1) if ok(c)]
        if a == "get_vod_streams":
            return [{"num": n, "name": m["name"], "stream_type": "movie", "stream_id": m["stream_id"], "stream_icon": "",
                     "rating": m["rating"], "rating_5based": round(float(m["rating"]) / 2, 1), "added": day(m["added"]),
                     "plot": m["plot"], "category_id": c["category_id"], "category_name": c["category_name"],
                     "container_extension": m["ext"], "direct_source": ""}
                    for n, (c, m) in enumerate(self.movies(), 1) if ok(c)]
        if a == "get_series":
            return [sinfo(c, s, n) for n, (c, s) in enumerate(self.series(), 1) if ok(c)]
        if a == "get_series_info":
            for n, (c, s) in enumerate(self.series(), 1):
                if str(s["series_id"]) == q.get("series_id"):
                    eps = {}
                    for sn, en, e in self.episodes(s):
                        eps.setdefault(str(sn), []).append({"id": str(e["id"]), "episode_num": en, "title": f"{s['name']} S{sn:02d}E{en:02d} - {e['title']}",
                                                            "container_extension": e["ext"], "season": sn, "added": day(s["added"]),
                                                            "direct_source": "", "info": {"plot": e["title"]}})
                    return {"seasons": [{"season_number": int(k), "name": f"Season {k}", "episode_count": len(v)} for k, v in eps.items()],
                            "info": sinfo(c, s, n), "episodes": eps}
            return {"seasons": [], "info": {}, "episodes": {}}
        return []

    def do_GET(self):
        path, q = self.parsed()
        acc = self.cat["account"]
        if path == "/playlist.m3u":
            return self.send(200, self.m3u(acc["username"], acc["password"]), "audio/x-mpegurl")
        if path in ("/get.php", "/player_api.php", "/xmltv.php"):
            u, p = q.get("username", ""), q.get("password", "")
            if not self.auth(u, p):  # refused: HTTP 401 (player_api also says auth 0)
                return self.send(401, {"user_info": {"auth": 0}}) if path == "/player_api.php" else self.send(401, "invalid credentials\n", "text/plain")
            if path == "/get.php":
                return self.send(200, self.m3u(u, p, "m3u8" if q.get("output") in ("m3u8", "hls") else "ts"), "audio/x-mpegurl")
            if path == "/xmltv.php":
                return self.send(200, self.xmltv(), "application/xml")
            return self.send(200, self.api(u, p, q))
        m = re.fullmatch(r"/(live|movie|series)/([^/]+)/([^/]+)/(\d+)(?:\.(\w+))?", path)
        if m:
            kind, u, p, sid, ext = m.groups()
            if not self.auth(u, p):
                return self.send(403, "forbidden\n", "text/plain")
            ids = {"live": [ch["stream_id"] for _, ch in self.live()],
                   "movie": [x["stream_id"] for _, x in self.movies()],
                   "series": [i for _, s in self.series() for i in [s["series_id"]] + [e["id"] for *_, e in self.episodes(s)]]}[kind]
            if int(sid) not in ids:
                return self.send(404, "no such stream\n", "text/plain")
            if ext == "m3u8":
                return self.send(200, "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:%d\n"
                                      "#EXTINF:10.0,\n%s/%s/%s/%s/%s.ts\n" % (int(time.time()) // 10, self.base(), kind, u, p, sid), CTYPES["m3u8"])
            return self.send(200, TS, CTYPES.get(ext or "ts", "application/octet-stream"))
        self.send(404, "not found\n", "text/plain")


# ---------------------------------------------------------------- update host
class Updates(Base):
    name = "updates"
    code, vname, notes, apk = 2, "1.1.0", "", b""

    def do_GET(self):
        path, _ = self.parsed()
        if path == "/update.json":
            return self.send(200, {"versionCode": self.code, "versionName": self.vname,
                                   "releaseNotes": self.notes, "apkUrl": self.base() + "/app-release.apk"})
        if path == "/app-release.apk":
            return self.send(200, self.apk, "application/vnd.android.package-archive")
        self.send(404, {"error": "not found"})


def make_apk(code, name):
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w", zipfile.ZIP_STORED) as z:
        z.writestr("AndroidManifest.xml", f'<manifest package="com.zalterix.app" versionCode="{code}" versionName="{name}"/>')
        z.writestr("classes.dex", random.Random(f"{code}/{name}").randbytes(48 * 1024))
    return buf.getvalue()


def main():
    env = os.environ.get
    ap = argparse.ArgumentParser()
    ap.add_argument("--backend-port", type=int, default=int(env("BACKEND_PORT", 8781)))
    ap.add_argument("--provider-port", type=int, default=int(env("PROVIDER_PORT", 8782)))
    ap.add_argument("--update-port", type=int, default=int(env("UPDATE_PORT", 8783)))
    ap.add_argument("--version-code", type=int, default=int(env("UPDATE_VERSION_CODE", 2)))
    ap.add_argument("--version-name", default=env("UPDATE_VERSION_NAME", "1.1.0"))
    ap.add_argument("--release-notes", default=env("UPDATE_RELEASE_NOTES"))
    ap.add_argument("--state-dir", default=env("STUB_STATE_DIR"))
    ap.add_argument("--catalog", default=env("STUB_CATALOG", os.path.join(HERE, "catalog.json")))
    a = ap.parse_args()
    if a.state_dir:
        os.makedirs(a.state_dir, exist_ok=True)
        Backend.state_file = os.path.join(a.state_dir, "backend.json")
        if os.path.exists(Backend.state_file):
            Backend.state = json.load(open(Backend.state_file))
    with open(a.catalog) as f:
        Provider.cat = json.load(f)
    Updates.code, Updates.vname, Updates.apk = a.version_code, a.version_name, make_apk(a.version_code, a.version_name)
    Updates.notes = a.release_notes or f"Version {a.version_name} (build {a.version_code})."
    servers = [("backend", Backend, a.backend_port), ("provider", Provider, a.provider_port), ("updates", Updates, a.update_port)]
    for name, h, port in servers:
        s = ThreadingHTTPServer(("127.0.0.1", port), h)
        s.started = int(time.time())
        threading.Thread(target=s.serve_forever, daemon=True).start()
        print(f"{name} listening on http://127.0.0.1:{port}", flush=True)
    threading.Event().wait()


if __name__ == "__main__":
    main()
