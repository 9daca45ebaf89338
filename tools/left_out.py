#!/usr/bin/env python3
"""Take off left-out.txt every listed file that compiles now.
Usage: python3 tools/left_out.py [PREFIX ...] [-- extra mvn args]
Tries the listed files under the given path prefixes (all of them when none is given): takes them
off the list, compiles the app (mvn -o -pl app compile), puts back each file the compilers report,
and repeats until the build passes. Run from the checkout's top folder."""
import re, subprocess, sys
args = sys.argv[1:]
mvn_extra = args[args.index('--') + 1:] if '--' in args else []
prefixes = args[:args.index('--')] if '--' in args else args
listed = [l.strip() for l in open('left-out.txt') if l.strip()]
keep = set(l for l in listed if prefixes and not any(l.startswith(p) for p in prefixes))
trying = set(listed) - keep
err = re.compile(r'/app/target/src/(\S+?\.(?:kt|java))[:\[]')
for round_ in range(50):
    open('left-out.txt', 'w').write(''.join(l + '\n' for l in sorted(keep | (set(listed) - trying))))
    r = subprocess.run(['mvn', '-B', '-o', '-pl', 'app', 'compile'] + mvn_extra, capture_output=True, text=True)
    open('app/target/left-out-round.log', 'w').write(r.stdout)
    bad = set(err.findall(r.stdout))
    print(f'round {round_}: {len(trying)} tried, {len(bad)} failing', flush=True)
    if r.returncode == 0:
        break
    if not bad & trying:
        sys.exit('build fails outside the tried files: see app/target/left-out-round.log')
    trying -= bad
print(f'{len(trying)} files taken off the list')
