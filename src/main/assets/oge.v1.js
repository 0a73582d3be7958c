/*
 * Oddset game engine (ES5): keeps the betslip's selections and works out its coupons, stakes,
 * combined odds, system rows and potential win. The app runs one engine for the betslip (oge) and
 * one for the quick bet (ogeQuick); each call returns the betslip as { data: BetslipResponse }.
 * Modes: 1 single (a coupon per selection), 2 combination, 3 system. Odds are text with a decimal
 * comma ("2,35"), as the draws carry them.
 */
function OddsetGameEngine(maxSystemSize) {
    this.maxSystemSize = maxSystemSize;
    this.highestCouponId = 0;
    this.lastAmount = 0;
    this.reset();
}

OddsetGameEngine.version = "1.0.0";
OddsetGameEngine.buildInformation = { version: OddsetGameEngine.version, time: "2026-12-16T00:00:00Z" };

OddsetGameEngine.MAX_GAMES = 12;
OddsetGameEngine.MAX_SYSTEM_GAMES = 6;
OddsetGameEngine.MAX_AMOUNT = 100000;
OddsetGameEngine.SYSTEM_NAMES = { 2: "Dubbel", 3: "Trippel", 4: "Fyrling" };

function ogeLog(level, message) {
    if (typeof svs !== "undefined" && svs.oddset && svs.oddset.betslipLogger) {
        svs.oddset.betslipLogger[level]({ timeStamp: new Date().toISOString(), level: level, message: "OGE: " + message });
    }
}

function ogeOdds(outcome) {
    return parseFloat(String(outcome && outcome.odds).replace(",", ".")) || 0;
}

function ogeFormat(value) {
    return value.toFixed(2).replace(".", ",");
}

function ogeRound(value) {
    return Math.round(value * 100) / 100;
}

/** Every way of picking size of the indexes 0..n-1, in order. */
function ogeCombinations(n, size) {
    var result = [];
    (function pick(start, chosen) {
        if (chosen.length === size) {
            result.push(chosen.slice());
            return;
        }
        for (var i = start; i < n; i++) {
            chosen.push(i);
            pick(i + 1, chosen);
            chosen.pop();
        }
    })(0, []);
    return result;
}

/** Outcome item number outcomeNumber (or, when restoring, with that description) of an event. */
function ogeFindItem(event, outcomeNumber, description) {
    var outcomes = (event && event.outcomes) || [];
    for (var i = 0; i < outcomes.length; i++) {
        var items = (outcomes[i] && outcomes[i].items) || [];
        for (var j = 0; j < items.length; j++) {
            if (description !== undefined ? items[j].description === description : items[j].outcomeNumber === outcomeNumber) {
                return items[j];
            }
        }
    }
    return null;
}

function ogeFindEvent(draw, eventNumber) {
    var events = (draw && draw.events) || [];
    for (var i = 0; i < events.length; i++) {
        if (events[i].eventNumber === eventNumber) {
            return events[i];
        }
    }
    return null;
}

OddsetGameEngine.prototype.reset = function () {
    this.mode = 1;
    this.isModeSwitchedByUser = false;
    this.systemSize = 2;
    this.games = [];
    this.amounts = {};
    this.comboId = ++this.highestCouponId;
    this.paymentOngoing = false;
    this.errors = [];
};

OddsetGameEngine.prototype.indexOf = function (drawId, eventNumber, outcomeNumber) {
    for (var i = 0; i < this.games.length; i++) {
        var game = this.games[i];
        if (game.draw.id === drawId && game.event.eventNumber === eventNumber && game.outcome.outcomeNumber === outcomeNumber) {
            return i;
        }
    }
    return -1;
};

/** Selections from one draw (the same match) cannot be combined. */
OddsetGameEngine.prototype.hasConflict = function (game) {
    for (var i = 0; i < this.games.length; i++) {
        if (this.games[i] !== game && this.games[i].draw.id === game.draw.id) {
            return true;
        }
    }
    return false;
};

OddsetGameEngine.prototype.add = function (draw, event, outcome, savedOdds) {
    this.games.push({ draw: draw, event: event, outcome: outcome, couponId: ++this.highestCouponId,
        oddsChange: savedOdds === undefined || savedOdds === outcome.odds ? "" : ogeOdds(outcome) > ogeOdds({ odds: savedOdds }) ? "inc" : "dec" });
};

/** Single with one selection; combination with more unless the user chose a mode or they clash. */
OddsetGameEngine.prototype.normalizeMode = function () {
    if (this.games.length < 2) {
        this.mode = 1;
        this.isModeSwitchedByUser = false;
    } else if (!this.isModeSwitchedByUser) {
        var clash = false;
        for (var i = 0; i < this.games.length; i++) {
            clash = clash || this.hasConflict(this.games[i]);
        }
        this.mode = clash ? 1 : 2;
    }
};

OddsetGameEngine.prototype.amountOf = function (couponId) {
    if (this.amounts[couponId] === undefined) {
        this.amounts[couponId] = this.lastAmount;
    }
    return this.amounts[couponId];
};

OddsetGameEngine.prototype.buildCoupon = function (id, games, system) {
    var amount = this.amountOf(id);
    var errors = [];
    var valid = true;
    var combined = 1;
    var oddsChange = "";
    var selectedGames = [];
    for (var i = 0; i < games.length; i++) {
        var game = games[i];
        var gameErrors = [];
        if (ogeOdds(game.outcome) <= 1) {
            gameErrors.push("Spelet är stängt");
        }
        if (games.length > 1 && this.hasConflict(game)) {
            gameErrors.push("Spel från samma match kan inte kombineras");
        }
        valid = valid && gameErrors.length === 0;
        combined *= ogeOdds(game.outcome);
        oddsChange = oddsChange || game.oddsChange;
        selectedGames.push({ selectedDraw: game.draw, selectedEvent: game.event, selectedOutcome: game.outcome,
            couponGameErrors: gameErrors, couponIndex: i });
    }
    var amountValid = amount > 0 && amount <= OddsetGameEngine.MAX_AMOUNT;
    if (amount > OddsetGameEngine.MAX_AMOUNT) {
        errors.push("Högsta insats är " + OddsetGameEngine.MAX_AMOUNT + " kr");
    }
    var coupon = { id: id, selectedGames: selectedGames, betAmount: amount, isBetAmountValid: amountValid,
        maxAmount: OddsetGameEngine.MAX_AMOUNT, oddsChange: oddsChange, oddsInc: oddsChange === "inc",
        oddsDec: oddsChange === "dec", isSystemCoupon: system, couponErrors: errors };
    if (system) {
        var n = games.length;
        var size = this.systemSize;
        var header = [];
        for (var c = 0; c < n; c++) {
            header.push("ABCDEF".charAt(c));
        }
        var rows = [];
        var highestOdds = 0;
        var totalWin = 0;
        if (n > size && n <= OddsetGameEngine.MAX_SYSTEM_GAMES) {
            var picks = ogeCombinations(n, size);
            for (var r = 0; r < picks.length; r++) {
                var row = [];
                var rowOdds = 1;
                for (c = 0; c < n; c++) {
                    row.push(0);
                }
                for (var p = 0; p < picks[r].length; p++) {
                    row[picks[r][p]] = 1;
                    rowOdds *= ogeOdds(games[picks[r][p]].outcome);
                }
                rowOdds = ogeRound(rowOdds);
                row.push(rowOdds, ogeRound(rowOdds * amount));
                rows.push(row);
                highestOdds = Math.max(highestOdds, rowOdds);
                totalWin += rowOdds * amount;
            }
        } else {
            errors.push(OddsetGameEngine.SYSTEM_NAMES[size] + " kräver " + (size + 1) + "-" + OddsetGameEngine.MAX_SYSTEM_GAMES + " matcher");
        }
        coupon.name = OddsetGameEngine.SYSTEM_NAMES[size];
        coupon.systemSize = size;
        coupon.numberOfCombinations = rows.length;
        coupon.numberOfBets = rows.length;
        coupon.totalPrice = amount * rows.length;
        coupon.oddsItems = { header: header.concat(["Odds", "Vinst"]), rows: rows };
        coupon.highestOdds = highestOdds;
        coupon.highestPossibleRowWin = ogeRound(highestOdds * amount);
        coupon.highestPossibleWin = ogeRound(totalWin);
        coupon.possibleWin = coupon.highestPossibleWin;
        coupon.totalOdds = ogeFormat(highestOdds);
    } else {
        combined = ogeRound(combined);
        coupon.numberOfBets = 1;
        coupon.totalPrice = amount;
        coupon.totalOdds = ogeFormat(combined);
        coupon.possibleWin = ogeRound(combined * amount);
    }
    coupon.isValid = valid && amountValid && errors.length === 0;
    return coupon;
};

/** The betslip as a BetslipResponse, wrapped as { data: ... }. */
OddsetGameEngine.prototype.reply = function (messages) {
    var coupons = [];
    if (this.mode === 1) {
        for (var i = 0; i < this.games.length; i++) {
            coupons.push(this.buildCoupon(this.games[i].couponId, [this.games[i]], false));
        }
    } else if (this.games.length > 0) {
        coupons.push(this.buildCoupon(this.comboId, this.games, this.mode === 3));
    }
    var valid = coupons.length > 0 && this.errors.length === 0;
    var allAmountsSet = true;
    var bets = 0;
    var oddsChange = "";
    var comboError = false;
    for (var c = 0; c < coupons.length; c++) {
        valid = valid && coupons[c].isValid;
        allAmountsSet = allAmountsSet && coupons[c].betAmount > 0;
        bets += coupons[c].numberOfBets;
        oddsChange = oddsChange || coupons[c].oddsChange;
    }
    for (var g = 0; g < this.games.length && this.mode !== 1; g++) {
        comboError = comboError || this.hasConflict(this.games[g]);
    }
    var totalOdds = this.mode === 2 || coupons.length === 1 && this.mode === 1 ? ogeOdds({ odds: coupons[0].totalOdds }) : null;
    var data = {
        mode: this.mode,
        couponDescription: this.mode === 3 && coupons.length ? coupons[0].name + ", " + coupons[0].numberOfCombinations + " rader" : null,
        isCouponValidated: true,
        totalOdds: totalOdds,
        isTotalOddsAvailable: totalOdds !== null,
        oddsChange: oddsChange,
        oddsChanged: oddsChange !== "",
        numberOfBets: bets,
        isAllBetAmountsSet: allAmountsSet,
        isValid: valid,
        enablePay: valid && !this.paymentOngoing,
        isModeSwitchedByUser: this.isModeSwitchedByUser,
        highestCouponId: this.highestCouponId,
        maxCoupons: OddsetGameEngine.MAX_GAMES,
        comboError: comboError,
        coupons: coupons,
        betslipErrors: this.errors,
        betslipVersion: OddsetGameEngine.version
    };
    this.errors = [];
    return { data: data, messages: messages || null };
};

OddsetGameEngine.prototype.addToCoupon = function (draw, event, outcome) {
    ogeLog("debug", "addToCoupon draw " + draw.id + ", event " + event.eventNumber + ", outcome " + outcome.outcomeNumber);
    if (this.indexOf(draw.id, event.eventNumber, outcome.outcomeNumber) >= 0) {
        return this.reply();
    }
    if (this.games.length >= OddsetGameEngine.MAX_GAMES) {
        this.errors.push("Högst " + OddsetGameEngine.MAX_GAMES + " spel per spelkupong");
        return this.reply();
    }
    this.add(draw, event, outcome);
    this.normalizeMode();
    return this.reply();
};

OddsetGameEngine.prototype.removeFromCoupon = function (draw, event, outcome) {
    ogeLog("debug", "removeFromCoupon draw " + draw.id + ", event " + event.eventNumber + ", outcome " + outcome.outcomeNumber);
    var index = this.indexOf(draw.id, event.eventNumber, outcome.outcomeNumber);
    if (index >= 0) {
        delete this.amounts[this.games[index].couponId];
        this.games.splice(index, 1);
        this.normalizeMode();
    }
    return this.reply();
};

OddsetGameEngine.prototype.clearCoupons = function () {
    ogeLog("debug", "clearCoupons");
    this.reset();
    return this.reply();
};

OddsetGameEngine.prototype.getCoupons = function () {
    return this.reply();
};

/** Stake of one coupon by its id; a null id sets every coupon's stake. */
OddsetGameEngine.prototype.setBetAmount = function (couponId, amount) {
    ogeLog("debug", "setBetAmount coupon " + couponId + ": " + amount);
    amount = Math.max(0, parseInt(amount, 10) || 0);
    this.lastAmount = amount;
    if (couponId === null || couponId === undefined) {
        this.amounts = {};
    } else {
        this.amounts[couponId] = amount;
    }
    return this.reply();
};

OddsetGameEngine.prototype.setSystemSize = function (size) {
    ogeLog("debug", "setSystemSize " + size);
    if (size >= 2 && size <= this.maxSystemSize) {
        this.systemSize = size;
    } else {
        ogeLog("warn", "system size out of range: " + size);
    }
    return this.reply();
};

OddsetGameEngine.prototype.changeMode = function (mode) {
    ogeLog("debug", "changeMode " + mode);
    if ((mode === 1 || mode === 2 || mode === 3) && this.games.length > 1) {
        this.mode = mode;
        this.isModeSwitchedByUser = true;
    }
    return this.reply();
};

OddsetGameEngine.prototype.setPaymentOngoing = function (ongoing) {
    this.paymentOngoing = !!ongoing;
    return this.reply();
};

/** The confirmation shown before paying; a payable betslip is marked as being paid. */
OddsetGameEngine.prototype.getPayMessage = function () {
    var reply = this.reply();
    var data = reply.data;
    if (!data.isValid) {
        var errors = data.betslipErrors.concat(data.isAllBetAmountsSet ? [] : ["Ange insats"]);
        for (var c = 0; c < data.coupons.length; c++) {
            errors = errors.concat(data.coupons[c].couponErrors);
        }
        reply.messages = { type: "error", title: "Spelkupongen kan inte betalas", messages: [], errors: errors };
        return reply;
    }
    var stake = 0;
    var win = 0;
    for (c = 0; c < data.coupons.length; c++) {
        stake += data.coupons[c].totalPrice;
        win += data.coupons[c].possibleWin;
    }
    this.paymentOngoing = true;
    data.enablePay = false;
    reply.messages = { type: "pay", title: "Betala spel", errors: [],
        messages: ["Antal spel: " + data.numberOfBets, "Insats: " + stake + " kr", "Möjlig vinst: " + ogeFormat(ogeRound(win)) + " kr"] };
    ogeLog("info", "getPayMessage stake " + stake);
    return reply;
};

/** Paid coupons leave the betslip; unpaid ones stay, with the server's errors. */
OddsetGameEngine.prototype.updateWithWagerResponse = function (response) {
    ogeLog("info", "updateWithWagerResponse status " + response.status);
    this.paymentOngoing = false;
    var wagers = response.successfulWagers || [];
    for (var w = 0; w < wagers.length; w++) {
        for (var i = this.games.length - 1; i >= 0; i--) {
            if (wagers[w].couponId === this.comboId && this.mode !== 1 || wagers[w].couponId === this.games[i].couponId) {
                this.games.splice(i, 1);
            }
        }
    }
    if (response.status !== 0) {
        this.errors = (response.messages && response.messages.errors) || ["Spelet kunde inte genomföras"];
    }
    this.normalizeMode();
    return this.reply();
};

/** New draw data: the selections take the draws' current events and odds. */
OddsetGameEngine.prototype.updateDraws = function (draws) {
    for (var d = 0; d < draws.length; d++) {
        for (var i = 0; i < this.games.length; i++) {
            var game = this.games[i];
            if (draws[d] && game.draw.id === draws[d].id) {
                var event = ogeFindEvent(draws[d], game.event.eventNumber) || game.event;
                var outcome = ogeFindItem(event, game.outcome.outcomeNumber) || { outcomeNumber: game.outcome.outcomeNumber,
                    description: game.outcome.description, odds: "0,00" };
                var before = ogeOdds(game.outcome);
                var after = ogeOdds(outcome);
                game.oddsChange = after > before ? "inc" : after < before ? "dec" : game.oddsChange;
                game.draw = draws[d];
                game.event = event;
                game.outcome = outcome;
            }
        }
    }
    return this.reply();
};

OddsetGameEngine.prototype.getSaveData = function () {
    var reply = this.reply();
    var coupons = [];
    for (var c = 0; c < reply.data.coupons.length; c++) {
        var coupon = reply.data.coupons[c];
        var games = [];
        for (var g = 0; g < coupon.selectedGames.length; g++) {
            var game = coupon.selectedGames[g];
            games.push({ drawId: game.selectedDraw.id, eventId: game.selectedEvent.eventId, eventNumber: game.selectedEvent.eventNumber,
                outcomeDescription: game.selectedOutcome.description, odds: game.selectedOutcome.odds });
        }
        coupons.push({ betAmount: coupon.betAmount, selectedGames: games });
    }
    return { mode: this.mode, isModeSwitchedByUser: this.isModeSwitchedByUser, coupons: coupons };
};

/** Rebuilds the betslip saved by getSaveData from the draws as they are now. */
OddsetGameEngine.prototype.initiateCouponsFromSavedData = function (saveData, draws) {
    this.reset();
    var byId = {};
    for (var d = 0; d < draws.length; d++) {
        byId[draws[d].id] = draws[d];
    }
    var coupons = saveData.coupons || [];
    for (var c = 0; c < coupons.length; c++) {
        var games = coupons[c].selectedGames || [];
        for (var g = 0; g < games.length; g++) {
            var draw = byId[games[g].drawId];
            var event = ogeFindEvent(draw, games[g].eventNumber);
            var outcome = ogeFindItem(event, null, games[g].outcomeDescription);
            if (outcome) {
                this.add(draw, event, outcome, games[g].odds);
                this.amounts[saveData.mode === 1 ? this.highestCouponId : this.comboId] = coupons[c].betAmount || 0;
            } else {
                ogeLog("warn", "saved selection no longer open, draw " + games[g].drawId);
            }
        }
    }
    this.mode = saveData.mode || 1;
    this.isModeSwitchedByUser = !!saveData.isModeSwitchedByUser;
    this.normalizeMode();
    return this.reply();
};
