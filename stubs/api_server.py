#!/usr/bin/env python3
"""Stand-in for the app's content API server, which can't be had here.

Answers POST HomeData, getNewsList and GetMatchDetails (form field "details" holding the request
JSON) from api_data.json, and serves the placeholder images in images/ and the pages in the data
file. Every URL in a reply is made from the address the request was sent to.

    python3 stubs/api_server.py PORT    (the app then takes -Dapi.base.url=http://127.0.0.1:PORT/api/)
"""
import datetime
import json
import os
import sys
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
NEWS_PAGE_SIZE = 5
DATE_FORMAT = "%Y-%m-%d %H:%M:%S"  # the app's AlertHelper.toMillis reads this format

with open(os.path.join(HERE, "api_data.json"), encoding="utf-8") as data_file:
    DATA = json.load(data_file)


def server_date(minutes_from_now):
    return (datetime.datetime.now() + datetime.timedelta(minutes=minutes_from_now)).strftime(DATE_FORMAT)


def failure(message):
    return {"status": "0", "message": message}


def home_data(request):
    reply = {"status": "1", "message": "", "bannerList": DATA["banners"]}
    for sport, matches in DATA["matches"].items():
        reply[sport] = [dict(match, startDate=server_date(match["startsInMinutes"])) for match in matches]
    return reply


def news_list(request):
    try:
        page = int(request.get("PAGE_NO"))
    except (TypeError, ValueError):
        return failure("Invalid page number.")
    news = DATA["news"]
    start = (page - 1) * NEWS_PAGE_SIZE
    if page < 1 or start >= len(news):
        return failure("No more news.")
    items = [dict(item, entryDate=server_date(-item["minutesAgo"])) for item in news[start:start + NEWS_PAGE_SIZE]]
    return {"status": "1", "message": "", "newsList": items,
            "currentPage": str(page), "totalIteam": str(len(news))}


def match_details(request):
    details = DATA["matchDetails"].get(str(request.get("matchId")))
    if details is None:
        return failure("Details of this match are not available.")
    return {"status": "1", "message": "", "matchDetails": {"data": details["data"]},
            "teamList": details["teamList"]}


METHODS = {"HomeData": home_data, "getNewsList": news_list, "GetMatchDetails": match_details}


class Handler(BaseHTTPRequestHandler):

    def base_url(self):
        return "http://%s/" % self.headers.get("Host", "127.0.0.1:%d" % self.server.server_port)

    def send(self, status, content_type, body):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        method = METHODS.get(self.path.rstrip("/").rsplit("/", 1)[-1])
        if method is None:
            return self.send(404, "text/plain", b"unknown method")
        length = int(self.headers.get("Content-Length", 0))
        form = urllib.parse.parse_qs(self.rfile.read(length).decode("utf-8"))
        try:
            request = json.loads(form.get("details", ["{}"])[0])
        except ValueError:
            request = {}
        reply = json.dumps(method(request)).replace("{base}", self.base_url())
        self.send(200, "application/json; charset=utf-8", reply.encode("utf-8"))

    def do_GET(self):
        folder, _, name = self.path.lstrip("/").partition("/")
        image = os.path.join(HERE, "images", os.path.basename(name))
        if folder == "images" and os.path.isfile(image):
            with open(image, "rb") as image_file:
                return self.send(200, "image/png", image_file.read())
        page = DATA["pages"].get(name.removesuffix(".html")) if folder == "pages" else None
        if page is None:
            return self.send(404, "text/plain", b"not found")
        html = "<html><head><title>%s</title></head><body>%s</body></html>" % (page["title"], page["body"])
        self.send(200, "text/html; charset=utf-8", html.replace("{base}", self.base_url()).encode("utf-8"))


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
