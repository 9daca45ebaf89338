#!/usr/bin/env python3
"""Flatten AndroidX-style dependency graphs the way Gradle would (highest requested version wins)
and print Maven <dependency> blocks, every one with <exclusions>*:*</exclusions> and the right <type>.
Needed because AndroidX/Material POMs declare AAR dependencies without <type>aar</type> and pin
exact version ranges [x], which stock Maven cannot resolve.
Usage: gen_deps.py main.txt test.txt [pom.xml]   (lists: one g:a:v[:classifier] per line, '#' comments;
a classifier, e.g. react-android's "release", names an AAR published beside a packaging-pom POM)
Prints the <dependency> blocks; with pom.xml, also writes them between the lines
"<!-- BEGIN generated" and "<!-- END generated" of that POM.
Needs network (mvn dependency:get) for POMs not yet in the local repository."""
import sys, os, re, subprocess, xml.etree.ElementTree as ET
REPO=os.environ.get('M2_REPO', os.path.expanduser('~/.m2/repository'))
NS='{http://maven.apache.org/POM/4.0.0}'
SKIP_GROUPS={'org.jetbrains.kotlin','com.android.support'}  # stdlib is pinned by hand at ${kotlin.version}; ucrop's pre-AndroidX support libraries are left out
SKIP_GA={('org.jetbrains.kotlinx','kotlinx-coroutines-core'),('org.jetbrains.kotlinx','kotlinx-coroutines-core-jvm'),
         ('org.jetbrains.kotlinx','kotlinx-coroutines-android'),('org.jetbrains.kotlinx','kotlinx-coroutines-bom'),
         ('org.jetbrains.kotlinx','atomicfu'),('org.jetbrains.kotlinx','atomicfu-jvm')}  # pinned by hand
def pom_path(g,a,v): return f"{REPO}/{g.replace('.','/')}/{a}/{v}/{a}-{v}.pom"
def fetch(g,a,v):
    p=pom_path(g,a,v)
    if not os.path.exists(p):
        subprocess.run(['mvn','-q','-B','org.apache.maven.plugins:maven-dependency-plugin:3.8.1:get',
                        f'-Dartifact={g}:{a}:{v}:pom','-Dtransitive=false',f'-Dmaven.repo.local={REPO}'],stdout=subprocess.DEVNULL,stderr=subprocess.DEVNULL)
    return p if os.path.exists(p) else None
def vkey(v):
    """1.1.0-alpha01 < 1.1.0-beta02 < 1.1.0-rc01 < 1.1.0 < 1.1.1"""
    m=re.match(r'^([0-9.]+)(?:-(.*))?$',v)
    if not m: return ((0,),(0,v))
    nums=tuple(int(x) for x in m.group(1).strip('.').split('.'))
    while len(nums)<4: nums+=(0,)
    return (nums,(1,'') if m.group(2) is None else (0,m.group(2)))
def clean(v):
    m=re.match(r'^\[([^,\]]+)(,[^\]]*)?\]$',v or ''); return m.group(1) if m else v
cache={}
def parse(g,a,v):
    if (g,a,v) in cache: return cache[(g,a,v)]
    p=fetch(g,a,v)
    if not p: sys.exit(f"POM not served: {g}:{a}:{v}")
    t=ET.parse(p).getroot()
    pk=t.findtext(NS+'packaging') or 'jar'
    deps=[]
    for d in t.findall(f'{NS}dependencies/{NS}dependency'):
        if (d.findtext(NS+'scope') or 'compile') not in ('compile','runtime'): continue
        if (d.findtext(NS+'optional') or '')=='true': continue
        deps.append((d.findtext(NS+'groupId'),d.findtext(NS+'artifactId'),clean(d.findtext(NS+'version'))))
    # Gradle publishes its dependency constraints (e.g. "all androidx.lifecycle modules at the same
    # version") as <dependencyManagement>: they raise the version of a module that is in the graph.
    cons=[]
    for d in t.findall(f'{NS}dependencyManagement/{NS}dependencies/{NS}dependency'):
        if (d.findtext(NS+'scope') or 'compile')=='import' or (d.findtext(NS+'type') or '')=='pom': continue
        v2=clean(d.findtext(NS+'version'))
        if v2 and not v2.startswith('$'): cons.append((d.findtext(NS+'groupId'),d.findtext(NS+'artifactId'),v2))
    cache[(g,a,v)]=(pk,deps,cons); return cache[(g,a,v)]
def closure(roots,best):
    seen=set(); stack=list(roots); constraints=[]
    while stack:
        ga=stack.pop()
        if ga in seen: continue
        seen.add(ga); pk,deps,cons=parse(*ga,best[ga])
        for dg,da,dv in deps:
            if dv is None: continue
            if (dg,da) not in best or vkey(dv)>vkey(best[(dg,da)]): best[(dg,da)]=dv; return None
            stack.append((dg,da))
        constraints.extend(cons)
    for cg,ca,cv in constraints:
        if (cg,ca) in seen and vkey(cv)>vkey(best[(cg,ca)]): best[(cg,ca)]=cv; return None
    return seen
CLASSIFIER={}
def load(f):
    out=[]
    for l in open(f):
        f_=l.split('#')[0].strip().split(':')
        if f_==['']: continue
        if len(f_)>3: CLASSIFIER[(f_[0],f_[1])]=f_[3]
        out.append(f_[:3])
    return out
main=load(sys.argv[1]); test=load(sys.argv[2]) if len(sys.argv)>2 else []
best={}
for g,a,v in main+test:
    if (g,a) not in best or vkey(v)>vkey(best[(g,a)]): best[(g,a)]=v
while True:
    allset=closure([(g,a) for g,a,v in main+test],best)
    if allset is not None: break
mainset=closure([(g,a) for g,a,v in main],best)
OUT=[]
def print(*a): OUT.append(' '.join(str(x) for x in a))
def emit(gas,title):
    print(f"    <!-- {title} -->")
    for g,a in sorted(gas):
        if g in SKIP_GROUPS or (g,a) in SKIP_GA: continue
        pk=parse(g,a,best[(g,a)])[0]
        c=CLASSIFIER.get((g,a))
        if c: pk='aar' if os.path.exists(pom_path(g,a,best[(g,a)])[:-4]+f'-{c}.aar') else 'jar'
        if pk=='pom': continue
        t=(f'\n      <classifier>{c}</classifier>' if c else '')+('\n      <type>aar</type>' if pk=='aar' else '')
        print(f"""    <dependency>
      <groupId>{g}</groupId><artifactId>{a}</artifactId><version>{best[(g,a)]}</version>{t}
      <exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>
    </dependency>""")
emit(mainset,'the app\'s libraries and everything they need'); emit(allset-mainset,'test-only AARs (androidx.test): on the main class path too, harmless')
print("    <!-- left to the hand-written entries above (requested: "+' '.join(f"{g}:{a}:{best[(g,a)]}" for g,a in sorted(allset) if g in SKIP_GROUPS or (g,a) in SKIP_GA)+") -->")
import builtins
text='\n'.join(OUT)
builtins.print(text)
if len(sys.argv)>3:
    pom=open(sys.argv[3]).read()
    a=pom.index('<!-- BEGIN generated'); a=pom.index('\n',a)+1
    b=pom.index('<!-- END generated'); b=pom.rindex('\n',0,b)+1
    open(sys.argv[3],'w').write(pom[:a]+text+'\n'+pom[b:])
