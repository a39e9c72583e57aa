#!/usr/bin/env python3
"""Stand-in for the feed host www.feedhost.example, which the reader fetches RSS 2.0 from:
/feed/ is the popular feed and /feed/<name>/ a category's feed.

Usage: python3 feedhost.py PORT [DIR]   (DIR defaults to the feeds folder beside this file)

It listens on 127.0.0.1:PORT as the target of an HTTP proxy setting (-Dhttp.proxyHost=127.0.0.1
-Dhttp.proxyPort=PORT), so request lines carry the whole URL. /feed/ answers DIR/popular.xml and
/feed/<name>/ answers DIR/<name>.xml, read again on every request; anything else is a 404.
Python 3 standard library only.
"""
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

PATH = re.compile(r"^/feed/(?:([A-Za-z0-9_-]+)/)?$")


class FeedHost(BaseHTTPRequestHandler):
    def do_GET(self):
        match = PATH.match(urlsplit(self.path).path)
        file = match and os.path.join(self.server.feeds, (match.group(1) or "popular") + ".xml")
        if not file or not os.path.isfile(file):
            self.send_error(404)
            return
        with open(file, "rb") as f:
            body = f.read()
        self.send_response(200)
        self.send_header("Content-Type", "application/rss+xml; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, format, *args):
        pass


def main():
    port = int(sys.argv[1])
    feeds = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "feeds")
    server = ThreadingHTTPServer(("127.0.0.1", port), FeedHost)
    server.feeds = feeds
    server.serve_forever()


if __name__ == "__main__":
    main()
