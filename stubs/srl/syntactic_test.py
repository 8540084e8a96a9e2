#!/usr/bin/env python3
"""Stand-in for the PALAVRAS parser of the SRL folder (the real parser is not available).

Usage: ./syntactic_test.py FILE   parses the one sentence in FILE (its lines joined) and writes
utils/input.xml (under the current folder) in TIGER XML, as br.com.zalnomex.syntax.Extractor reads it:
terminals s1_1, s1_2... (word, lemma, pos, extra: "aux" for an auxiliary verb, else "--") and
nonterminals s1_500, s1_501... in list order (Extractor finds one by id % 100): per verb an np or pp
for each phrase (a pp's first edge is its preposition), a vp with the verb and its auxiliaries, and a
clause (fcl) pointing to the subject np, the vp, the phrases after it and a following "que" clause.
Verbs and phrases come from the analysis of test.py, the SRL stand-in.
"""
import importlib.util
import os
import sys
import xml.etree.ElementTree as ET

sys.dont_write_bytecode = True  # no __pycache__ in the SRL folder
spec = importlib.util.spec_from_file_location("srl_stub", os.path.join(os.path.dirname(os.path.abspath(__file__)), "test.py"))
srl = importlib.util.module_from_spec(spec)
spec.loader.exec_module(srl)


def parse(sentence):
    toks, clauses = srl.analyse(sentence)
    corpus = ET.Element("corpus", id="palavras")
    ET.SubElement(corpus, "head")
    s = ET.SubElement(ET.SubElement(corpus, "body"), "s", id="s1", text=sentence)
    graph = ET.SubElement(s, "graph")
    terminals = ET.SubElement(graph, "terminals")
    for i, t in enumerate(toks, 1):
        ET.SubElement(terminals, "t", id="s1_%d" % i, word=t.word, lemma=t.lemma, pos=t.pos, extra=t.extra)
    nts = ET.SubElement(graph, "nonterminals")

    def nt(cat, edges):
        node_id = "s1_%d" % (500 + len(nts))
        node = ET.SubElement(nts, "nt", id=node_id, cat=cat)
        for label, idref in edges:
            ET.SubElement(node, "edge", label=label, idref=idref)
        return node_id

    def phrase(cat, i, j):
        return nt(cat, [("H", "s1_%d" % (k + 1)) for k in range(i, j)])

    ids = {}
    for k in reversed(range(len(clauses))):  # a "que" clause is made before the clause it hangs on
        c = clauses[k]
        edges = [("SUBJ", phrase(*c["subject"]))] if c["subject"] else []
        edges.append(("P", nt("vp", [("AUX", "s1_%d" % (a + 1)) for a in c["aux"]] + [("MV", "s1_%d" % (c["verb"] + 1))])))
        for cat, i, j in c["comps"]:
            label = "ACC" if cat == "np" else "ADVL" if toks[i].lemma == "em" else "PIV"
            edges.append((label, phrase(cat, i, j)))
        if c["sub"] is not None:
            edges.append(("ACC", ids[c["sub"]]))
        ids[k] = nt("fcl", edges)
    subs = {c["sub"] for c in clauses}
    graph.set("root", nt("s", [("STA", ids[k]) for k in range(len(clauses)) if k not in subs]))
    return ET.ElementTree(corpus)


if __name__ == "__main__":
    with open(sys.argv[1], encoding="utf-8") as f:
        sentence = " ".join(line.strip() for line in f if line.strip())
    os.makedirs("utils", exist_ok=True)
    tree = parse(sentence)
    ET.indent(tree)
    tree.write(os.path.join("utils", "input.xml"), encoding="UTF-8", xml_declaration=True)
