#!/usr/bin/env python3
"""Rewrites the pom's exclude list to every file that compiles (README, "What the build leaves out").

  python3 scripts/update-excludes.py target/tree.log
Starts from the files of src/main/java and stubs/java with no error in the whole-tree compile's log, then runs
`mvn -B -DskipTests compile` and drops the files that fail, until the build passes. Folders left out whole are
written as folder patterns; the `<!-- part: ... -->` marker lines are kept."""
import collections, os, re, shutil, subprocess, sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ROOTS = (os.path.join(BASE, 'src/main/java'), os.path.join(BASE, 'stubs/java'))
PAT = re.compile(r'(?:src/main/java|included-src|stubs/java)/(\S+?\.(?:java|kt))')


def all_files():
    found = set()
    for top in ROOTS:
        for root, _dirs, files in os.walk(top):
            found.update(os.path.relpath(os.path.join(root, f), top) for f in files if f.endswith(('.java', '.kt')))
    return found


def error_files(log):
    out = set()
    for line in open(log, encoding='utf-8', errors='replace'):
        # a warning may name an error (kotlinc's "error suppression"): it fails nothing
        if line.startswith(('[WARNING]', 'w: ')):
            continue
        if re.search(r'\berror\b|\[ERROR\]|^e: ', line, re.I):
            m = PAT.search(line)
            if m:
                out.add(m.group(1))
    return out


def kotlin_names(every, failing):
    """Simple names that error-free .kt files declare (classes and file facades). In the whole-tree compile javac
    cannot see Kotlin classes unless the whole Kotlin compile passes, so its errors on these names are not counted."""
    names = set()
    for f in every:
        if not f.endswith('.kt') or f in failing:
            continue
        path = next(os.path.join(r, f) for r in ROOTS if os.path.exists(os.path.join(r, f)))
        text = open(path, encoding='utf-8', errors='replace').read()
        names.update(re.findall(r'\b(?:class|interface|object)\s+([A-Z]\w*)', text))
        m = re.search(r'@file:JvmName\("(\w+)"\)', text)
        names.add(m.group(1) if m else os.path.basename(f)[:-3] + 'Kt')
    return names


def tree_error_files(log, every):
    """error_files() for the whole-tree log, leaving out javac's misses of Kotlin names."""
    lines = open(log, encoding='utf-8', errors='replace').read().split('\n')
    kt_failing = {m.group(1) for l in lines if (m := PAT.search(l)) and m.group(1).endswith('.kt')
                  and re.search(r'\berror\b|^e: ', l)}
    names = kotlin_names(every, kt_failing)
    out = set()
    for i, line in enumerate(lines):
        if line.startswith(('[WARNING]', 'w: ')) or not re.search(r'\berror\b|\[ERROR\]|^e: ', line, re.I):
            continue
        m = PAT.search(line)
        if not m:
            continue
        if 'cannot find symbol' in line and i + 1 < len(lines):
            sym = re.match(r'\s*symbol:\s+(?:class|variable)\s+(\w+)', lines[i + 1])
            if sym and sym.group(1) in names:
                continue
        out.add(m.group(1))
    return out


def excludes(every, keep):
    counts = collections.defaultdict(lambda: [0, 0])
    for f in every:
        parts = f.split('/')
        for i in range(1, len(parts)):
            c = counts['/'.join(parts[:i])]
            c[0] += 1
            c[1] += f not in keep
    whole = {d for d, (n, out) in counts.items() if n == out}
    top = sorted(d for d in whole if not any(d.startswith(o + '/') for o in whole))
    rest = [f for f in sorted(every - keep) if not any(f.startswith(t + '/') for t in top)]
    return ['%s/**' % d for d in top] + rest


def write(every, keep):
    path = os.path.join(BASE, 'pom.xml')
    s = open(path, encoding='utf-8').read()
    m = re.search(r'(<!-- What the build leaves out.*?-->\s*<excludes>\n)(.*?)(\n\s*</excludes>)', s, re.S)
    markers = [l for l in m.group(2).split('\n') if '<!-- part:' in l]
    body = markers + ['            <exclude>%s</exclude>' % e for e in excludes(every, keep)]
    s = s[:m.start()] + m.group(1) + '\n'.join(body) + m.group(3) + s[m.end():]
    open(path, 'w', encoding='utf-8').write(s)


def main(log):
    every = all_files()
    keep = every - tree_error_files(log, every) - {f for f in every if f.endswith('.2.java')}
    for _ in range(40):
        write(every, keep)
        # classes of files dropped in an earlier round must not linger and satisfy references
        shutil.rmtree(os.path.join(BASE, 'target/classes'), ignore_errors=True)
        run = subprocess.run('mvn -B -DskipTests compile > target/update-excludes.log 2>&1', shell=True, cwd=BASE)
        failed = error_files(os.path.join(BASE, 'target/update-excludes.log'))
        print('%d files in the build, %d failed' % (len(keep), len(failed)), flush=True)
        with open(os.path.join(BASE, 'target/update-excludes-rounds.log'), 'a') as rounds:
            rounds.write('round: %d kept, failed: %s\n' % (len(keep), ' '.join(sorted(failed))))
        if run.returncode == 0:
            return 0
        if not failed:
            print('the build fails outside the source files: see target/update-excludes.log')
            return 1
        keep -= failed
    return 1


if __name__ == '__main__':
    sys.exit(main(sys.argv[1]))
