"""Stand-in for the app's wallpaper server http://wallpaper-server.example/AnimeWallpapers/,
serving from wallpaper_data.json beside this file, for tests and runs.
Point the JVM's HTTP proxy setting at it (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).

Usage: python3 stubs/wallpaper_server.py PORT   (listens on 127.0.0.1:PORT)
Answers by path and query whatever the host; proxy-form and plain request lines both work.
Python 3 standard library only.
"""
import json
import os
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

BASE = "http://wallpaper-server.example/AnimeWallpapers/"
PAGE_SIZE = 10

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "wallpaper_data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
CAT_NAMES = {c["cid"]: c["category_name"] for c in DATA["categories"]}


def wallpaper(w):
    i = w["id"]
    return {"id": i, "featured": w["featured"], "cid": w["cid"], "category_name": CAT_NAMES[w["cid"]],
            "wallpaper_image": BASE + "images/%s.png" % i,
            "wallpaper_image_thumb": BASE + "images/thumbs/%s.png" % i,
            "wallpaper_image_thumb2": BASE + "images/thumbs2/%s.png" % i,
            "total_views": w["total_views"], "total_rate": w["total_rate"], "rate_avg": w["rate_avg"],
            "wall_tags": w["wall_tags"], "wallpaper_type": w["wallpaper_type"]}


WALLS = [wallpaper(w) for w in DATA["wallpapers"]]
GIFS = [dict(g, gif_image=BASE + "images/gif/%s.gif" % g["id"]) for g in DATA["gifs"]]


def newest(items):
    return sorted(items, key=lambda w: -int(w["id"]))


def by_type(t):
    return [w for w in WALLS if not t or w["wallpaper_type"] == t]


def page(items, q):
    try:
        n = max(1, int(q.get("page", ["1"])[0] or 1))
    except ValueError:
        n = 1
    return items[(n - 1) * PAGE_SIZE:n * PAGE_SIZE]


def api(q):
    """Returns the JSON body for api.php, or None for an unknown request."""
    t = q.get("type", [""])[0]
    if "home" in q:
        return {"HD_WALLPAPER": {"featured_wallpaper": newest(w for w in WALLS if w["featured"] == "1"),
                                 "portrait_wallpaper": newest(by_type("Portrait"))[:PAGE_SIZE]}}
    if "latest" in q:
        return {"HD_WALLPAPER": page(newest(by_type(t)), q)}
    if "most_viewed" in q:
        return {"HD_WALLPAPER": page(sorted(by_type(t), key=lambda w: -int(w["total_views"])), q)}
    if "most_rated" in q:
        return {"HD_WALLPAPER": page(sorted(by_type(t), key=lambda w: -float(w["rate_avg"])), q)}
    if "wall_type" in q:
        return {"HD_WALLPAPER": page(newest(w for w in WALLS if w["wallpaper_type"] == q["wall_type"][0]), q)}
    if "cat_list" in q:
        return {"HD_WALLPAPER": [dict(c, category_image=BASE + "images/cat/%s.png" % c["cid"])
                                 for c in DATA["categories"]]}
    if "cat_id" in q:
        return {"HD_WALLPAPER": page(newest(w for w in WALLS if w["cid"] == q["cat_id"][0]), q)}
    if "search" in q:
        s = q["search"][0].lower()
        found = newest(w for w in WALLS if s in w["wall_tags"].lower() or s in w["category_name"].lower())
        return {"HD_WALLPAPER": page(found, q) if "page" in q else found}
    if "gif_list" in q:
        return {"HD_WALLPAPER": page(GIFS, q)}
    if "get_rate" in q:
        pid = q.get("post_id", [""])[0]
        return {"HD_WALLPAPER": [{"total_rate": w["total_rate"]} for w in WALLS if w["id"] == pid]}
    return None


def png(width, height, rgb):
    """A PNG of one solid colour: 8-bit RGB, filter byte 0 per row."""
    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    raw = (b"\0" + bytes(rgb) * width) * height
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def size(q, key):
    try:
        return min(4096, max(1, int(q[key][0])))
    except (KeyError, ValueError):
        return 64


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.0"

    def log_message(self, *args):
        pass

    def send(self, code, ctype, body):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.send_header("Connection", "close")
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)  # absolute URL (proxy form) or plain path
        path, q = url.path, parse_qs(url.query, keep_blank_values=True)
        body = None
        if path == "/AnimeWallpapers/api.php":
            body = api(q)
        elif path == "/AnimeWallpapers/get_slider.php":
            body = {"result": [{"url": ",".join(DATA["slider_links"])}]}
        elif path.lower().endswith((".png", ".jpg", ".gif")):
            colour = zlib.crc32(path.encode()).to_bytes(4, "big")[1:]
            return self.send(200, "image/png", png(size(q, "w"), size(q, "h"), colour))
        if body is None:
            return self.send(404, "text/plain; charset=utf-8", b"not found\n")
        self.send(200, "application/json; charset=utf-8", json.dumps(body).encode("utf-8"))


if __name__ == "__main__":
    if len(sys.argv) != 2:
        sys.exit("usage: python3 stubs/wallpaper_server.py PORT")
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
