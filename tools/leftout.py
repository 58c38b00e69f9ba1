#!/usr/bin/env python3
"""Finds the files of a module that don't compile yet and writes them to its left-out list.

  python3 tools/leftout.py program-a [--build-dir DIR] [--out FILE]

Starts from every file under src/main/java, leaves out the files whose imports of the
program's own packages name no class in the tree (and, repeatedly, those that import a
left-out class), then builds with Maven and leaves out each file that the compilers
report, until the build passes. --build-dir and --out let a second run work beside the
module's own target/ and leftout.txt.
"""
import argparse, os, re, subprocess, sys

OWN = ("com.ixsalia.", "com.jalririx.", "com.mideto.", "app.picture.", "com.github.quaveto.",
       "com.aliyun.android.", "com.dravora.", "com.lorviria.", "device.info.", "com.sankuai.",
       "com.meituan.", "com.dianping.", "com.erp.", "erp.sankuai.", "dianping.com.",
       "com.corundumstudio.socketio.transport.")
ERR = re.compile(r"/src/((?:[\w$.-]+/)*[\w$.-]+\.(?:java|kt))")
JAVA_ERR = re.compile(r"/src/((?:[\w$.-]+/)*[\w$.-]+\.java):\[\d+,\d+\] (.*)")
JAVA_ERR_PATH = re.compile(r"\.java$")
SOFT = re.compile(r"cannot find symbol|does not exist")


def sources(root):
    out = []
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith((".java", ".kt")):
                out.append(os.path.relpath(os.path.join(d, f), root))
    return sorted(out)


def fqn(rel):
    base = rel.rsplit(".", 1)[0]
    return base.replace("/", ".")


KT_DECL = re.compile(r"^(?:(?:private|internal|public|inline|suspend|data|sealed|abstract|open|enum|"
                     r"annotation|const)\s+)*(?:fun|val|var|class|object|interface|typealias)\s+"
                     r"(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)", re.M)


def declared(root, f):
    """The names a file declares: its own, and a Kotlin file's top-level functions and classes."""
    names = {fqn(f)}
    if f.endswith(".kt"):
        text = open(os.path.join(root, f), encoding="utf-8", errors="replace").read()
        pkg = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
        names |= {(pkg.group(1) + "." if pkg else "") + n for n in KT_DECL.findall(text)}
    return names


def static_pass(src, files, stubs, left=frozenset()):
    decls = {f: declared(src, f) for f in files}
    defined = set()
    for d in stubs:
        if os.path.isdir(d):
            for f in sources(d):
                defined |= declared(d, f)
    imports = {}
    for f in files:
        text = open(os.path.join(src, f), encoding="utf-8", errors="replace").read()
        imports[f] = [m for m in re.findall(r"^\s*import\s+(?:static\s+)?([\w.]+)", text, re.M)
                      if m.startswith(OWN) and not re.search(r"\.R$|\.R\.|\.BR$|\.BR2$", m)]
    out, changed = set(left), True
    while changed:
        changed = False
        live = defined.union(*(decls[f] for f in files if f not in out))
        for f in files:
            if f in out:
                continue
            for imp in imports[f]:
                parts = imp.split(".")
                if not any(".".join(parts[:i]) in live for i in range(len(parts), 1, -1)):
                    out.add(f); changed = True
                    break
    return out


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("module")
    ap.add_argument("--build-dir")
    ap.add_argument("--out")
    a = ap.parse_args()
    mod = os.path.abspath(a.module)
    root = os.path.dirname(mod)
    src = os.path.join(mod, "src/main/java")
    build = os.path.abspath(a.build_dir or os.path.join(mod, "target"))
    out_file = os.path.abspath(a.out or os.path.join(mod, "leftout.txt"))
    files = sources(src)
    stubs = [os.path.join(root, "stubs", os.path.basename(mod))]
    copies = os.path.join(mod, "copies.txt")  # second copies of classes built under another name
    seed = {l.strip() for l in open(copies) if l.strip() and not l.startswith("#")} if os.path.exists(copies) else set()
    left = static_pass(src, files, stubs, seed)
    left |= {f for f in files if re.search(r"\.\d+\.(java|kt)$", f)}
    print(f"{len(files)} files, {len(left)} left out by their imports", flush=True)
    rnd = 0
    while True:
        rnd += 1
        with open(out_file, "w") as fh:
            fh.write("".join(f + "\n" for f in sorted(left)))
        subprocess.run(["rm", "-rf", os.path.join(build, "classes")])
        r = subprocess.run(["mvn", "-o", "-B", "-q", "-f", os.path.join(mod, "pom.xml"), "compile",
                            "-Dbuild.dir=" + build, "-Dleftout.file=" + out_file],
                           cwd=root, capture_output=True, text=True)
        log = r.stdout + r.stderr
        stub_dir = stubs[0]
        # javac skips annotation processing (Lombok) in a round that has an error it can't defer
        # to generated code; such rounds leave out only the files with errors other than a
        # missing symbol, so that the next round runs the processors.
        hard = {m for m, msg in JAVA_ERR.findall(log) if not SOFT.search(msg)}
        found = [m for m in ERR.findall(log) if not JAVA_ERR_PATH.search(m)] + sorted(hard)
        if not hard:
            found = ERR.findall(log)
        bad = {m for m in found if os.path.exists(os.path.join(src, m))}
        bad |= {"stubs/" + m for m in found
                if not os.path.exists(os.path.join(src, m)) and os.path.exists(os.path.join(stub_dir, m))}
        print(f"round {rnd}: rc={r.returncode}, {len(bad)} more left out", flush=True)
        if r.returncode == 0:
            break
        if not bad:
            print(log[-3000:]); sys.exit(1)
        left |= bad
        left = static_pass(src, files, stubs, left)
    own = [f for f in left if not f.startswith("stubs/")]
    print(f"{len(files) - len(own)} of {len(files)} files compile, {len(left) - len(own)} stand-ins left out; list: {out_file}")


if __name__ == "__main__":
    main()
