"""Stand-in for the attendance app's backend (the real server cannot be had).

Answers the app's API (POST /api/apiv1/...) from data.json beside this file,
and keeps uploaded enrolments and attendance in memory (optionally in a
state file given with --state).

Usage: python3 stubs/server/server.py [--port N] [--state FILE]
"""
import argparse
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")))
PREFIX = "/api/apiv1/"
LOCK = threading.Lock()
STATE = {"enrolments": list(DATA["enrolments"]), "attendance": []}
STATE_FILE = None


def save_state():
    if STATE_FILE:
        tmp = STATE_FILE + ".tmp"
        with open(tmp, "w") as f:
            json.dump(STATE, f, indent=1)
        os.replace(tmp, STATE_FILE)


def fail(message):
    return {"status": False, "message": message}


def upload_fail(message):
    return {"status": "failed", "message": message}


def records(body, key):
    """Return the list body[key] of objects with user_att_id, or None if the body is bad."""
    if not isinstance(body, dict) or not isinstance(body.get(key), list):
        return None
    items = body[key]
    if all(isinstance(i, dict) and "user_att_id" in i for i in items):
        return items
    return None


def tplogin(form):
    uid, pw = form.get("uniqueId"), form.get("password")
    for t in DATA["trainers"]:
        if t["tc_unique_id"] == uid and t["password"] == pw:
            return {"status": True, "data": {k: v for k, v in t.items() if k != "password"}}
    return fail("Invalid unique id or password")


def batchdata(form):
    tc_id = form.get("tc_id")
    if not any(t["tc_id"] == tc_id for t in DATA["trainers"]):
        return fail("Trainer not found")
    return {"status": True, "data": [{"batch_id": b["batch_id"], "batch_name": b["batch_name"]}
                                     for b in DATA["batches"] if b["tc_id"] == tc_id]}


def studentdata(form):
    batch_id = form.get("batch_id")
    if not any(b["batch_id"] == batch_id for b in DATA["batches"]):
        return fail("Batch not found")
    return {"status": True, "data": [s for s in DATA["students"] if s["batch_id"] == batch_id]}


def getempendrolldata(body):
    if not isinstance(body, dict) or "batch_id" not in body:
        return fail("Expected a JSON object with batch_id")
    ids = {s["student_id"] for s in DATA["students"] if s["batch_id"] == body["batch_id"]}
    with LOCK:
        found = [e for e in STATE["enrolments"] if e.get("user_att_id") in ids]
    return {"status": True, "data": [{
        "eet_user_id": e.get("user_att_id"), "eet_user_name": e.get("user_name"),
        "eet_user_aadhar": e.get("user_aadhaar"), "eet_thumb_image": e.get("thumbimage"),
        "eet_face_image": e.get("face_image"), "eet_date_time": e.get("date_time"),
    } for e in found]}


def add_employee_data(body):
    items = records(body, "empData")
    if items is None:
        return upload_fail("Expected a JSON object with an empData list of objects with user_att_id")
    with LOCK:
        for item in items:
            kept = [e for e in STATE["enrolments"] if e.get("user_att_id") != item["user_att_id"]]
            STATE["enrolments"] = kept + [item]
        save_state()
    return {"status": "success", "message": "%d enrolment(s) saved" % len(items)}


def attendanceentry(body):
    items = records(body, "attData")
    if items is None:
        return upload_fail("Expected a JSON object with an attData list of objects with user_att_id")
    with LOCK:
        STATE["attendance"].extend(items)
        save_state()
    return {"status": "success", "message": "%d attendance record(s) saved" % len(items)}


FORM_ROUTES = {"tplogin": tplogin, "batchdata": batchdata, "studentdata": studentdata}
JSON_ROUTES = {"getempendrolldata": getempendrolldata, "addEmployeeData": add_employee_data,
               "attendanceentry": attendanceentry}


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, obj):
        data = json.dumps(obj).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)

    def do_POST(self):
        name = self.path.split("?")[0][len(PREFIX):] if self.path.startswith(PREFIX) else ""
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if name in FORM_ROUTES:
            form = {k: v[0] for k, v in parse_qs(raw.decode("utf-8", "replace")).items()}
            self.reply(200, FORM_ROUTES[name](form))
        elif name in JSON_ROUTES:
            try:
                body = json.loads(raw)
            except ValueError:
                body = None
            self.reply(200, JSON_ROUTES[name](body))
        else:
            self.reply(404, fail("Not found"))

    def do_GET(self):
        self.reply(404, fail("Not found"))

    do_HEAD = do_PUT = do_DELETE = do_PATCH = do_OPTIONS = do_GET

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))


def main():
    global STATE_FILE
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--state", help="write enrolments and attendance here after each upload")
    args = parser.parse_args()
    STATE_FILE = args.state
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("listening on 127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
