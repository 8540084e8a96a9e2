#!/usr/bin/env python3
"""Stand-in for the Portuguese semantic role labeller of the SRL folder (the real tool is not available).

Usage: ./test.py FILE   (one sentence a line; prints one line per sentence)
Each verb is printed as <ARG="V#n">form</ARG> and its arguments as <ARG="A0#n">...</ARG> (subject),
<ARG="A1#n">...</ARG> (first object, or a "que" clause) or <ARG="AM-LOC#n">...</ARG> (an "em" phrase),
n being the verb's number in the sentence; a sentence without a verb is printed plain.
Verbs, phrases and clauses are guessed from the sentence with simple Portuguese rules (analyse());
syntactic_test.py, the PALAVRAS stand-in, builds its parse from the same analysis.
"""
import re
import sys

PREPS = {"em": "em", "no": "em", "na": "em", "nos": "em", "nas": "em", "num": "em", "numa": "em",
         "de": "de", "do": "de", "da": "de", "dos": "de", "das": "de", "ao": "a", "aos": "a", "à": "a",
         "às": "a", "para": "para", "com": "com", "por": "por", "pelo": "por", "pela": "por", "pelos": "por",
         "pelas": "por", "sem": "sem", "sobre": "sobre", "entre": "entre", "até": "até", "contra": "contra",
         "desde": "desde", "após": "após", "segundo": "segundo"}
ARTS = {"o", "a", "os", "as", "um", "uma", "uns", "umas"}
DETS = {"este", "esta", "estes", "estas", "esse", "essa", "esses", "essas", "aquele", "aquela", "seu", "sua",
        "seus", "suas", "nosso", "nossa", "cada", "todo", "toda", "todos", "todas", "outro", "outra", "outros",
        "outras", "vários", "várias", "algum", "alguma", "alguns", "algumas", "muitos", "muitas", "dois", "duas"}
CONJ = {"e": "conj-c", "mas": "conj-c", "ou": "conj-c", "que": "conj-s", "porque": "conj-s",
        "quando": "conj-s", "enquanto": "conj-s", "embora": "conj-s", "onde": "conj-s", "pois": "conj-s", "como": "conj-s"}
ADVS = {"não", "já", "ainda", "também", "ontem", "hoje", "amanhã", "aqui", "ali", "lá", "sempre", "nunca",
        "apenas", "só", "depois", "antes", "agora", "então", "muito", "mais", "menos", "bem", "mal"}
CLITICS = {"se", "lhe", "lhes", "me", "te"}
IRREGULAR = {"ser": "é foi foram era eram são será serão seria sido", "estar": "está estão estava estavam esteve",
             "ter": "tem têm tinha tinham teve tiveram terá", "haver": "há havia houve haverá",
             "ir": "vai vão iam irá", "fazer": "faz fazem fez fizeram fará", "dizer": "diz dizem disse disseram",
             "poder": "pode podem pôde puderam", "dever": "deve devem", "querer": "quer querem quis",
             "vir": "vem vêm veio vieram", "dar": "dá dão deu deram", "ver": "vê vêem viu viram",
             "saber": "sabe sabem soube", "pôr": "pôs puseram"}
IRREGULAR = {form: lemma for lemma, forms in IRREGULAR.items() for form in forms.split()}
PARTICIPLES = {"feito": "fazer", "dito": "dizer", "eleito": "eleger", "preso": "prender", "morto": "morrer",
               "aberto": "abrir", "visto": "ver", "escrito": "escrever", "posto": "pôr", "pago": "pagar"}
AUX = {"ser", "estar", "ter", "haver", "ir", "poder", "dever"}
# finite endings (with the infinitive ending they stand for), longest first
FINITE = [("ariam", "ar"), ("eriam", "er"), ("iriam", "ir"), ("aram", "ar"), ("eram", "er"), ("iram", "ir"),
          ("avam", "ar"), ("arão", "ar"), ("erão", "er"), ("irão", "ir"), ("aria", "ar"), ("eria", "er"),
          ("iria", "ir"), ("iam", "er"), ("ava", "ar"), ("ará", "ar"), ("erá", "er"), ("irá", "ir"),
          ("ou", "ar"), ("eu", "er"), ("iu", "ir"), ("ia", "er"), ("am", "ar"), ("em", "er")]
NONFINITE = [("ados", "ar", "v-pcp"), ("adas", "ar", "v-pcp"), ("idos", "er", "v-pcp"), ("idas", "er", "v-pcp"),
             ("ado", "ar", "v-pcp"), ("ada", "ar", "v-pcp"), ("ido", "er", "v-pcp"), ("ida", "er", "v-pcp"),
             ("ando", "ar", "v-ger"), ("endo", "er", "v-ger"), ("indo", "ir", "v-ger"),
             ("ar", "ar", "v-inf"), ("er", "er", "v-inf"), ("ir", "ir", "v-inf")]
NOT_VERBS = {"quem", "ontem", "homem", "jovem", "ordem", "origem", "item", "museu", "europeu", "judeu"}
ACCENTS = set("áéíóúâêôãõà")


class Tok:
    def __init__(self, word, lemma, pos, start, end):
        self.word, self.lemma, self.pos, self.start, self.end, self.extra = word, lemma, pos, start, end, "--"


def verb_reading(w, prev, last):
    """(lemma, pos) if the lower-cased form w reads as a verb after the token prev (last: the last token
    that is not an adverb or a clitic, None at the start), else None."""
    base = w.split("-")[0]
    if base in IRREGULAR and prev not in ARTS | DETS:
        return IRREGULAR[base], "v-fin"
    if base in NOT_VERBS:
        return None
    masculine = re.sub(r"(as|os|a)$", "o", base)
    if masculine in PARTICIPLES and last is not None and last.pos.startswith("v") and last.lemma in AUX:
        return PARTICIPLES[masculine], "v-pcp"
    for ending, inf, pos in NONFINITE:
        stem = base[:-len(ending)]
        if base.endswith(ending) and len(stem) >= (1 if pos == "v-inf" else 2) and not ACCENTS & set(stem) and last is not None:
            if last.pos.startswith("v") and (last.lemma in AUX or pos == "v-inf") or pos == "v-inf" and prev == "para":
                return stem + inf, pos
    if prev in ARTS | DETS | set(PREPS):
        return None
    for ending, inf in FINITE:
        stem = base[:-len(ending)]
        if base.endswith(ending) and len(stem) >= 2 and not ACCENTS & set(stem) and not stem.endswith("ag"):
            return stem + inf, "v-fin"
    return None


def tag(sentence):
    toks, found = [], list(re.finditer(r"\w+(?:-\w+)*|[^\w\s]", sentence))
    for n, m in enumerate(found):
        w, low = m.group(), m.group().lower()
        prev = toks[-1].word.lower() if toks else ""
        last = next((t for t in reversed(toks) if t.pos not in ("adv", "pron-pers")), None)
        # a capital inside the sentence, or before another capital, is a name
        name = w[0].isupper() and (toks or n + 1 < len(found) and found[n + 1].group()[0].isupper())
        reading = None if name else verb_reading(low, prev, last)
        if not re.match(r"\w", w):
            lemma, pos = w, "pu"
        elif low in PREPS:
            lemma, pos = PREPS[low], "prp"
        elif low in ARTS or low in DETS:
            lemma, pos = low, "art" if low in ARTS else "det"
        elif low in CONJ:
            lemma, pos = low, CONJ[low]
        elif low in ADVS or low.endswith("mente"):
            lemma, pos = low, "adv"
        elif low in CLITICS:
            lemma, pos = low, "pron-pers"
        elif reading:
            lemma, pos = reading
            if pos != "v-fin" and last is not None and last.pos.startswith("v") and last.lemma in AUX:
                last.extra = "aux"
        else:
            lemma, pos = low, "num" if w[0].isdigit() else "prop" if name else "n"
        toks.append(Tok(w, lemma, pos, m.start(), m.end()))
    return toks


def chunk(toks, i, j):
    """Phrases [cat, start, end] of tokens i..j-1: a preposition starts a pp (but "de" after a noun
    goes on with the phrase), an article or determiner after a noun starts an np; adverbs start none."""
    phrases = []
    for k in range(i, j):
        t, prev = toks[k], toks[k - 1]
        if t.pos == "prp" and not (t.lemma == "de" and phrases):
            phrases.append(["pp", k, k + 1])
        elif phrases and not (t.pos in ("art", "det") and prev.pos not in ("prp", "art", "det")):
            phrases[-1][2] = k + 1
        elif t.pos != "adv":
            phrases.append(["np", k, k + 1])
    return phrases


def analyse(sentence):
    """Tokens and clauses; a clause is a dict: verb (index), aux (indexes), subject ([cat, start, end] or None),
    comps (phrases after the verb), sub (index of the clause of a following "que" clause or None), end."""
    toks = tag(sentence)
    verbs = [i for i, t in enumerate(toks) if t.pos.startswith("v") and t.extra != "aux"]
    bounds = [i for i, t in enumerate(toks) if t.pos in ("pu", "conj-c", "conj-s")]
    starts = []
    for v in verbs:
        s = v
        while s > 0 and (toks[s - 1].extra == "aux" or toks[s - 1].pos in ("adv", "pron-pers")):
            s -= 1
        starts.append(s)
    clauses = []
    for k, v in enumerate(verbs):
        s = starts[k]
        left = max([b + 1 for b in bounds if b < s] + [0])
        # no subject when no boundary parts this verb from the one before (all between is its object)
        subj = [p for p in chunk(toks, left, s) if p[0] == "np" and (k == 0 or left > verbs[k - 1])][-1:]
        right = min([b for b in bounds if b > v] + starts[k + 1:] + [len(toks)])
        que = right if right < len(toks) and toks[right].word.lower() == "que" else None
        clauses.append({"verb": v, "aux": [a for a in range(s, v) if toks[a].extra == "aux"],
                        "subject": subj[0] if subj else None, "comps": chunk(toks, v + 1, right),
                        "sub": None, "que": que})
    for k in reversed(range(len(clauses))):
        c = clauses[k]
        c["end"] = max([c["verb"] + 1] + [p[2] for p in c["comps"]])
        if c["que"] is not None and k + 1 < len(clauses) and clauses[k + 1]["verb"] > c["que"]:
            c["sub"] = k + 1
            c["end"] = max(c["end"], clauses[k + 1]["end"])
    return toks, clauses


def label(sentence):
    toks, clauses = analyse(sentence)
    if not clauses:
        return sentence
    spans = []
    for n, c in enumerate(clauses, 1):
        if c["subject"]:
            spans.append((c["subject"][1], c["subject"][2], "A0#%d" % n))
        spans.append((c["verb"], c["verb"] + 1, "V#%d" % n))
        a1 = False
        for cat, i, j in c["comps"]:
            if cat == "pp" and toks[i].lemma == "em":
                spans.append((i, j, "AM-LOC#%d" % n))
            elif not a1:
                spans.append((i, j, "A1#%d" % n))
                a1 = True
        if c["sub"] is not None and not a1:
            spans.append((c["que"], clauses[c["sub"]]["end"], "A1#%d" % n))
    out, pos = [], 0
    for k, t in enumerate(toks):
        opening = sorted((s for s in spans if s[0] == k), key=lambda s: -s[1])
        out.append(sentence[pos:t.start] + "".join('<ARG="%s">' % s[2] for s in opening) + t.word)
        out.append("</ARG>" * sum(1 for s in spans if s[1] == k + 1))
        pos = t.end
    return "".join(out) + sentence[pos:]


if __name__ == "__main__":
    with open(sys.argv[1], encoding="utf-8") as f:
        for line in f.read().splitlines():
            print(label(line.strip()))
