#!/usr/bin/env python3
"""Copies the sources a module compiles to DEST: src/main/java less the files named in the
left-out list, then the given extra folders (stand-ins, generated R classes); a stand-in is
named in the list as stubs/<path>.

  copy-sources.py SRC LEFTOUT DEST [EXTRA ...]
"""
import os, shutil, sys

src, leftout, dest, extras = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4:]
with open(leftout) as fh:
    skip = {line.strip() for line in fh if line.strip() and not line.startswith("#")}
shutil.rmtree(dest, ignore_errors=True)
for root in [src] + extras:
    if not os.path.isdir(root):
        continue
    for d, _, files in os.walk(root):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), root)
            if (rel if root == src else "stubs/" + rel) in skip:
                continue
            os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(d, f), os.path.join(dest, rel))
