#!/usr/bin/env python3
"""Mirrors the compiled part of src/main/java for kotlinc.

  select-sources.py <basedir> <out-dir>
The pom's maven-compiler-plugin <excludes> (the build's one list of what is left out) name files and
folders as Ant patterns; every .java and .kt file of src/main/java that none of them matches is linked
into <out-dir>, so that kotlinc compiles the included Kotlin files and sees only the included Java."""
import os, re, shutil, sys


def ant_regex(pattern):
    if pattern.endswith('/'):
        pattern += '**'
    out, i = '', 0
    while i < len(pattern):
        if pattern.startswith('**/', i):
            out += '(?:.*/)?'
            i += 3
        elif pattern.startswith('**', i):
            out += '.*'
            i += 2
        elif pattern[i] == '*':
            out += '[^/]*'
            i += 1
        elif pattern[i] == '?':
            out += '[^/]'
            i += 1
        else:
            out += re.escape(pattern[i])
            i += 1
    return re.compile(out + '$')


def main(base, out):
    pom = open(os.path.join(base, 'pom.xml'), encoding='utf-8').read()
    main_build = pom.split('<profiles>')[0]
    block = re.search(r'<excludes>(.*?)</excludes>', main_build.split('maven-compiler-plugin', 1)[1], re.S)
    patterns = [ant_regex(p.strip()) for p in re.findall(r'<exclude>(.*?)</exclude>', block.group(1))] if block else []
    src = os.path.join(base, 'src', 'main', 'java')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    count = 0
    for root, _dirs, files in os.walk(src):
        for f in files:
            if not f.endswith(('.java', '.kt')):
                continue
            rel = os.path.relpath(os.path.join(root, f), src).replace(os.sep, '/')
            if any(p.match(rel) for p in patterns):
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(os.path.join(root, f), dest)
            count += 1
    print('select-sources: %d files of src/main/java in the build' % count)


if __name__ == '__main__':
    main(*sys.argv[1:3])
